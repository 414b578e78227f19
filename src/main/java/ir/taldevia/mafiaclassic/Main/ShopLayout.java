/*
 * Inflates the shop panel and fills it with a price and a count for either a store package
 * (INIT_STORE) or a dollar purchase for a character (INIT_CHARACTER), then runs the payment when
 * the pay button is pressed. One of the two INIT methods must run first, because it stores the
 * ChangeUISucceedShop callback that GoToPurchase and PaymentComplete call, and binds the pay
 * button to GoToPurchase with the right id. GoToPurchase locks the panel and hands the id to
 * MarketPurchase.BuyMarket, which reports success or error, or asks for NormalPay, where a payment
 * URL is fetched from MainService and opened. OnProgressShopLayout and OnNormalShopLayout switch
 * between a locked state, where both close handlers are removed, and the normal state.
 */
package ir.taldevia.mafiaclassic.Main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Request.ReqUrlPay;
import ir.taldevia.mafiaclassic.Core.Response.CheckCharacterResult;
import ir.taldevia.mafiaclassic.Core.Response.MarketResult;
import ir.taldevia.mafiaclassic.Core.Response.Shop.ShopPackageItem;
import ir.taldevia.mafiaclassic.Core.Response.UrlPayResult;
import ir.taldevia.mafiaclassic.Core.Service.MainService;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.SplitText;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.MarketPurchase;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.XViews._ProgressButton;
import ir.taldevia.mafiaclassic.XViews._ProgressRetry;

public class ShopLayout extends RelativeLayout
{
    public interface ChangeUISucceedShop
    {
        void OnSucceedStore(int GetDollar);
        boolean GetStoreControl();
    }
    _ProgressButton PRShop;
    public ShopLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater _Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _Inflater.inflate(R.layout.layout_shop, this, true);
        // The bottom padding equals the navigation bar height, which keeps the panel's content
        // above the system navigation bar.
        findViewById(R.id.RelMainShopLayout).setPadding(0,0,0, Setting.getNavigationBarHeight(getContext()));
        // This first close handler is replaced by OnNormalShopLayout on each INIT call, and is
        // removed while a purchase is in progress.
        findViewById(R.id.btnCloseShopLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().hideShopLayout();
                MainActivity.getGlobal().setShopLayout(null);
            }
        });

        PRShop = (_ProgressButton)findViewById(R.id.btnShop);

    }
    /**
     * Null until INIT_STORE or INIT_CHARACTER runs; GoToPurchase and PaymentComplete call it
     * without a null check.
     */
    ChangeUISucceedShop parentShop;
    //onInit
    //Shop Store
    public void INIT_STORE(final ShopPackageItem item, ChangeUISucceedShop Event){
        // Resets the button and close handlers in case an earlier purchase left the panel locked.
        OnNormalShopLayout();
        parentShop = Event;
        //Hide Error.
        findViewById(R.id.txtShopDescription).setVisibility(GONE);
        ((TextView)findViewById(R.id.txtShopAction)).setText("خرید " + item.getPackageName());
        PRShop.SetText("پرداخت " + SplitText.TomanPrice(item.getDiscountPrice()));
        ((TextView)findViewById(R.id.txtLayoutShopCount)).setText(item.getCount() + "");

        PRShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                findViewById(R.id.txtShopDescription).setVisibility(GONE);
                // The store flow pays with the package price id, while the character flow passes
                // getPackageId.
                GoToPurchase(item.getPackagePriceId());
            }
        });
    }
    //Character Store
    public void INIT_CHARACTER(final CheckCharacterResult item, ChangeUISucceedShop Event)
    {
        OnNormalShopLayout();
        parentShop = Event;
        //Hide Error.
        findViewById(R.id.txtShopDescription).setVisibility(GONE);
        ((TextView)findViewById(R.id.txtShopAction)).setText("خرید " +item.getDollarsToBuy()+" دلار");
        PRShop.SetText("پرداخت " + SplitText.TomanPrice(item.getDollarsToBuyPrice()));
        ((TextView)findViewById(R.id.txtLayoutShopCount)).setText(item.getDollarsToBuy() + "");
        PRShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                findViewById(R.id.txtShopDescription).setVisibility(GONE);
                GoToPurchase(item.getPackageId());
            }
        });
    }
    //GoToPayment
    private void GoToPurchase(long PayId)
    {
        // Locks the panel before the market call. NormalPay's success and error paths both unlock
        // it again, while SuccessPay hides the panel instead.
        OnProgressShopLayout();
        // The second argument is whatever the parent returns from GetStoreControl; BuyMarket
        // reports back through one of the three PurchaseEvent methods below.
        MarketPurchase.BuyMarket("" + PayId, parentShop.GetStoreControl() , new MarketPurchase.PurchaseEvent()
        {
            @Override
            public void NormalPay()
            {
                // SendRequest passes this same object to MainService as its callback, so the reply
                // arrives in OnSucceed or OnError below.
                new IService<ReqUrlPay, UrlPayResult>(){
                    @Override
                    public void SendRequest(final ReqUrlPay data)
                    {
                        MainService.GetUrlForPay(data,this);
                    }
                    @Override
                    public void OnSucceed(UrlPayResult result) {
                        // Registers this layout with MainActivity before the external payment page
                        // opens.
                        MainActivity.getGlobal().setShopLayout(ShopLayout.this);
                        Setting.OpenURL(result.getUrl(), new _ProgressRetry.ProgressKitEvent() {
                            @Override
                            public void retryEvent() {
                                ErrorPay("مشکلی در آدرس درگاه پرداخت بوجود آمده است!");
                            }
                        });
                        // The panel is unlocked as soon as the URL has been handed off, not when
                        // the payment finishes.
                        OnNormalShopLayout();
                    }
                    @Override
                    public void OnError(String Msg,int exCode) {
                        ErrorPay("درکاه پرداخت با خطا مواجه شد !");
                    }
                }.SendRequest(new ReqUrlPay(PayId));
            }
            @Override
            public void SuccessPay(MarketResult result) {
                PaymentComplete(result.getDollarCount());
            }

            @Override
            public void ErrorPay(String Msg) {
                PaymentError(Msg);
            }
        });
    }
    //After pay
    public void PaymentError(String Err){
        // Shows the message in the description text, shakes that view and unlocks the panel so the
        // user can try again.
        findViewById(R.id.txtShopDescription).setVisibility(VISIBLE);
        ((TextView)findViewById(R.id.txtShopDescription)).setText(Err);
        mAnimation.Viberation(findViewById(R.id.txtShopDescription));
        OnNormalShopLayout();
    }
    //Complete pay
    public void PaymentComplete(int getDollars){
        // Hides the panel, passes the dollar count from the market result to the parent, then
        // shows a one-button success message.
        MainActivity.getGlobal().hideShopLayout();
        parentShop.OnSucceedStore(getDollars);
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).OneButtonMessage("پرداخت شما با موفقیت انجام شد"));
    }
    //Tweak Style
    private void OnProgressShopLayout(){
        // Removes both ways of closing the panel, the outer area tap and the close button, so it
        // can't be dismissed during a purchase.
        PRShop.OnProgress();
        MainActivity.getGlobal().setHelp(true);
        MainActivity.getGlobal().findViewById(R.id.RelShopLayout).setOnClickListener(null);
        findViewById(R.id.btnCloseShopLayout).setOnClickListener(null);
    }
    private void OnNormalShopLayout(){
        PRShop.OnNormal();
        MainActivity.getGlobal().setHelp(false);
        // A tap on the outer area hides the shop and removes its own listener, so further taps do
        // nothing until OnNormalShopLayout runs again. Unlike the close button, it doesn't clear
        // MainActivity's shop layout reference.
        MainActivity.getGlobal().findViewById(R.id.RelShopLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getGlobal().hideShopLayout();
                v.setOnClickListener(null);
            }
        });
        findViewById(R.id.btnCloseShopLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().hideShopLayout();
                MainActivity.getGlobal().setShopLayout(null);
            }
        });
    }
}
