/*
 * Small shop screen opened over fragParent. When its view is created it requests the shop through
 * MainService.Shop, with itself as the IService callback. While the request runs, _ProgressRetry
 * shows loading; on error it shows the message with a retry that sends the request again. On
 * success it is cleared and the packages fill a recycler through _ShopAdapter. Purchase results
 * from the adapter first close this screen and are then passed on to the caller's
 * changeUISucceedShop.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Response.ShopResult;
import ir.taldevia.mafiaclassic.Core.Service.MainService;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.Main.ShopLayout;
import ir.taldevia.mafiaclassic.Main.z_Shop._ShopAdapter;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.XViews._ProgressRetry;

public class MiniShopFragment extends mFragment implements IService<Void, ShopResult> {

    View parent;
    mFragment fragParent;
    ShopLayout.ChangeUISucceedShop changeUISucceedShop;
    _ProgressRetry PRShop;
    int currentDollar = 0;

    public MiniShopFragment(mFragment fragParent, ShopLayout.ChangeUISucceedShop changeUISucceedSuccessShop) {
        this.fragParent = fragParent;
        this.changeUISucceedShop = changeUISucceedSuccessShop;

    }

    /**
     * The no-argument constructor leaves fragParent and changeUISucceedShop null; only the
     * two-argument constructor sets them.
     */
    public MiniShopFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        parent = inflater.inflate(R.layout.frag_mini_shop, container, false);


        return parent;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        OnStart();

    }

    private void OnStart() {

        PRShop = parent.findViewById(R.id.PRShop);

        // Tapping the back card leaves through the overridden mBackPressed, which also removes
        // this fragment.
        parent.findViewById(R.id.RelBackCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });

        SendRequest(null);

    }

    @Override
    public void SendRequest(Void aVoid) {
        // The progress view is switched to loading before the request is sent, so the later
        // OnSucceed or OnError finds it in that state.
        PRShop.SendReq();
        MainService.Shop(this);
    }

    @Override
    public void OnSucceed(ShopResult shopResult) {
        PRShop.OnSucceed();

        // currentDollar keeps the dollar count from the latest shop result.
        currentDollar = shopResult.getDollarCount();


        RecyclerView RVShop = parent.findViewById(R.id.RVShop);

        Setting.SetSplitRecyclerAdapter(
                RVShop,
                new _ShopAdapter(shopResult.getPackages(), new ShopLayout.ChangeUISucceedShop() {

                    @Override
                    public void OnSucceedStore(int dollarCount) {

                        // This screen closes first; the dollarCount is then forwarded
                        // unchanged.
                        MiniShopFragment.this.mBackPressed();

                        changeUISucceedShop.OnSucceedStore(dollarCount);

                    }

                    // Store control is not decided here; the outer callback's answer is returned
                    // unchanged.
                    @Override
                    public boolean GetStoreControl() {
                        return changeUISucceedShop.GetStoreControl();
                    }
                }), 3);


        // The list is animated only after its adapter has been set, with 0 as the second argument.
        mAnimation.animToDown(parent.findViewById(R.id.RVShop), 0);
    }

    @Override
    public void OnError(String error, int errorCode) {
        // Retry calls SendRequest again, which sets the progress view back to loading and repeats
        // MainService.Shop.
        PRShop.OnError(error, new _ProgressRetry.ProgressKitEvent() {
            @Override
            public void retryEvent() {
                SendRequest(null);
            }
        });

    }

    @Override
    public void mBackPressed() {
        // After the base back handling, MainActivity removes this fragment, with fragParent passed
        // along.
        super.mBackPressed();
        MainActivity.getGlobal().RemoveFrag(this, fragParent);
    }
}
