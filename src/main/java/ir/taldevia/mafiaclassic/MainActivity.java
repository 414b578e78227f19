/*
 * Hosts the whole game UI in one activity: a fragment container (RelMaster) plus overlay panels
 * for message boxes, a picker keyboard and a shop, each shown and hidden with 300 ms animations.
 * onCreate applies window insets, subscribes to push topics, hooks back presses, picks exactly one
 * store flag from the versionName and then builds that store's billing client before showing the
 * splash fragment. A static instance pointer, set in both the constructor and onCreate, lets other
 * classes such as MarketPurchase reach the billing objects and UI helpers without a Context. Back
 * presses go through myOnBackPress, which closes open overlays in a fixed order and only then
 * forwards to the current fragment.
 */
package ir.taldevia.mafiaclassic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Presenter;
import ir.taldevia.mafiaclassic.Core.Response.CheckCharacterResult;
import ir.taldevia.mafiaclassic.Core.Response.MessageBoxResult;
import ir.taldevia.mafiaclassic.Core.Response.Shop.ShopPackageItem;
import ir.taldevia.mafiaclassic.Core.Service.MainService;
import ir.taldevia.mafiaclassic.General.Myket.IabHelper;
import ir.taldevia.mafiaclassic.General.Myket.util.IabResult;
import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.KeyBoardLayout;
import ir.taldevia.mafiaclassic.Main.ShopLayout;
import ir.taldevia.mafiaclassic.Start.FragSplash;
import ir.cafebazaar.poolakey.Connection;
import ir.cafebazaar.poolakey.Payment;
import ir.cafebazaar.poolakey.config.PaymentConfiguration;
import ir.cafebazaar.poolakey.config.SecurityCheck;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    /**
     * Returns the most recently constructed instance; it is null before any MainActivity exists,
     * and after the activity is recreated it points at the new one.
     */
    public static MainActivity getGlobal() {
        return global;
    }
    private static MainActivity global;

    /**
     * Assigning here as well as in onCreate makes getGlobal usable before onCreate runs.
     */
    public MainActivity() {
        global = MainActivity.this;
    }

    /**
     * Request code that onActivityResult matches to find the Google sign-in result, so whoever
     * starts the sign-in intent must pass this same value.
     */
    public static int CALL_GOOGLE = 725;
    /**
     * CheckMarket sets exactly one of IS_BAZAR, IS_GOOGLE and IS_MYKET to true during onCreate;
     * before that, all three are false.
     */
    public boolean IS_BAZAR = false;
    public boolean IS_GOOGLE = false;
    public boolean IS_MYKET = false;
    /**
     * Becomes true only after the selected store's billing client reports a working connection.
     * The Bazar callbacks and the IabHelper setup listener write it asynchronously, so it can
     * still be false shortly after onCreate, and BuyMarket falls back to NormalPay while it is
     * false.
     */
    boolean mIsMarketStore = false;
    /**
     * Created only on the IS_MYKET path and stays null for the other stores.
     */
    IabHelper mHelper;
    private ShopLayout shopLayout;

    public boolean getIsMarketStore() {
        return mIsMarketStore;
    }

    public IabHelper getmHelper() {
        return mHelper;
    }

    public Payment getBazarPayment() {
        return bazarPayment;
    }
    /**
     * bazarPayment and paymentConnection are set only on the IS_BAZAR path; onDestroy disconnects
     * the connection.
     */
    Payment bazarPayment;
    Connection paymentConnection;
    @Override
    public void attachBaseContext(Context newBase){
        // Wrapping the base context with ViewPump sends every view this activity inflates through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * 0 means no message box blocks back presses. HideMessageBox resets the value to 0, and
     * myOnBackPress reads it after the keyboard and shop checks.
     */
    int messageBoxType = 0;//1 = DisAppear clicking 2 = Still There
    /**
     * isKeyboard and isShop mirror whether those overlays are open, so myOnBackPress can close
     * them before anything else.
     */
    boolean isKeyboard = false;
    boolean isShop = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global = MainActivity.this;
        setContentView(R.layout.activity_main);
        // Runs after setContentView because it looks up RelMaster and RelShopLayout, which exist
        // only once the layout is inflated.
        SetFullScreen();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic(Setting.getAppVersionCode());
        // The token arrives asynchronously, and FireBaseToken keeps its empty default until it
        // does. getResult on a failed task throws, and the catch absorbs that, so a failed fetch
        // leaves the token unchanged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                try {
                    if(task.getResult()!=null&&task.isSuccessful()){
                        FireBaseToken = task.getResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        SetBackPress();
        // CheckMarket must run before CheckMarketStore, because CheckMarketStore branches on the
        // IS_ flags that CheckMarket sets.
        CheckMarket();
        CheckMarketStore();
        mSoundManager.getGlobal().INIT(this);
        Presenter.get_global().OnCreate(this);
        // FinishFragStartFrag also sets currentFragment, so from here on myOnBackPress has a
        // fragment to forward to.
        FinishFragStartFrag(new FragSplash());
    }

    /**
     * Also called from onResume, so each resume adds another callback. The dispatcher invokes only
     * the most recently added enabled callback, so one back press still runs myOnBackPress once.
     */
    public void SetBackPress() {
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                myOnBackPress();
            }
        });
    }

    /**
     * Chooses the store by substring of versionName, checked in order: "bazar" wins even if
     * "myket" also appears, and anything else, including missing package info, falls back to
     * Google. For example, a versionName containing only "myket" sets IS_MYKET and subscribes to
     * the topic "myket".
     */
    private void CheckMarket() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            if (version.contains("bazar")) {
                IS_BAZAR = true;
                FirebaseMessaging.getInstance().subscribeToTopic("bazar");
            } else if (version.contains("myket")) {
                IS_MYKET = true;
                FirebaseMessaging.getInstance().subscribeToTopic("myket");
            } else {
                IS_GOOGLE = true;
                FirebaseMessaging.getInstance().subscribeToTopic("google");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            IS_GOOGLE = true;
            FirebaseMessaging.getInstance().subscribeToTopic("google");
        }
    }

    /**
     * On the Myket path, builds an IabHelper and falls through to startSetup. On the Bazar path,
     * connects through Poolakey and returns before the IabHelper block. On the Google path, no
     * billing client is built and mIsMarketStore stays false.
     */
    private void CheckMarketStore() {
        if (IS_MYKET) {
            mHelper = new IabHelper(this, Setting.GetMyketKey());
        } else if (IS_BAZAR) {
            SecurityCheck securityCheck = new SecurityCheck.Enable(Setting.GetBazarKey());
            PaymentConfiguration con = new PaymentConfiguration(securityCheck);
            bazarPayment = new Payment(this,con);
            // The three callbacks keep mIsMarketStore in step with the connection: true on
            // success, false on failure or disconnect.
            paymentConnection = BazarKotlinCode.Companion.connect(bazarPayment,new BazarKotlinCode.BazarConnect() {
                @Override
                public void connectionSucceed() {
                    mIsMarketStore = true;
                }

                @Override
                public void connectionFailed(@NonNull Throwable throwable) {
                    mIsMarketStore = false;
                }

                @Override
                public void disconnected() {
                    mIsMarketStore = false;
                }
            });
            return;
        }
        try {
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    // Checks the Google flag so a Google build never marks the store as available
                    // from this listener.
                    if (!IS_GOOGLE) {
                        mIsMarketStore = result.isSuccess();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases whichever billing client was built and nulls the references, so later calls in
        // this instance cannot reuse a disposed helper or a closed connection.
        super.onDestroy();
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
        if(paymentConnection!=null){
            paymentConnection.disconnect();
        }
        paymentConnection = null;
    }

    public void setShopLayout(ShopLayout shopLayout) {
        this.shopLayout = shopLayout;
    }

    public ShopLayout getShopLayout() {
        return shopLayout;
    }

    /**
     * Receives the signed-in account, or null when the sign-in intent yields an ApiException. The
     * static googleParent must be set before sign-in starts, because onActivityResult calls it
     * without a null check for CALL_GOOGLE.
     */
    public interface GoogleParent {
        public void onFindGoogleAccount(GoogleSignInAccount account);
    }

    private static GoogleParent googleParent;

    public static void setGoogleParent(GoogleParent googleParent) {
        MainActivity.googleParent = googleParent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CALL_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                googleParent.onFindGoogleAccount(account);
            } catch (ApiException e) {
                googleParent.onFindGoogleAccount(null);
            }
        }
    }
    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars. The inset listener then
     * pads RelMaster and RelShopLayout at the bottom by the system-bar inset; for example, a 48 px
     * navigation bar gives both a 48 px bottom padding. The insets are returned unconsumed so
     * child views still receive them.
     */
    private void SetFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // set an observer on the master layout of the activity
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.RelMaster), new OnApplyWindowInsetsListener() {

            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
                // The bottom padding is set to the bottom inset of the system bars
                int navBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                view.setPadding(0, 0,0, navBarHeight);
                findViewById(R.id.RelShopLayout).setPadding(0, 0,0, navBarHeight);
                return insets;
            }
        });
    }
    ///////////////////////FRAGMENT///////////////////////
    private mFragment currentFragment;

    public mFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Replaces whatever is in RelMaster and records the change on the back stack.
     * commitAllowingStateLoss avoids an exception when this runs after state has been saved, but
     * the change may be lost if that state is restored.
     */
    public void FinishFragStartFrag(mFragment frag) {
        currentFragment = frag;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_show, R.anim.fade_hide);
        fragmentTransaction.replace(R.id.RelMaster, frag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Stacks the fragment over the current one without removing it and without a back-stack entry,
     * so it must be closed through RemoveFrag or Remove2Frag.
     */
    public void AddFrag(mFragment frag) {
        currentFragment = frag;
        FragmentTransaction fragmentTransaction = MainActivity.getGlobal().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_show, R.anim.fade_hide, R.anim.fade_show, R.anim.fade_hide);//main,pop
        fragmentTransaction.add(R.id.RelMaster, frag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The caller passes the fragment that becomes current, usually the one that was under
     * fragBeRemoved.
     */
    public void RemoveFrag(mFragment fragBeRemoved, mFragment frag) {
        currentFragment = frag;
        FragmentTransaction fragmentTransaction = MainActivity.getGlobal().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_show, R.anim.fade_hide, R.anim.fade_show, R.anim.fade_hide);//main,pop
        fragmentTransaction.remove(fragBeRemoved);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Removes both fragments in one transaction, so they disappear together, and makes endFrag
     * current.
     */
    public void Remove2Frag( mFragment frag, mFragment frag1,mFragment endFrag) {
        currentFragment = endFrag;
        FragmentTransaction fragmentTransaction = MainActivity.getGlobal().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_show, R.anim.fade_hide, R.anim.fade_show, R.anim.fade_hide);//main,pop
        fragmentTransaction.remove(frag);
        fragmentTransaction.remove(frag1);
        fragmentTransaction.commitAllowingStateLoss();
    }
    public void setMessageBoxType(int messageBoxType) {
        this.messageBoxType = messageBoxType;
    }

    /**
     * Adds the box on top of any views already in RelDialog without changing messageBoxType;
     * callers set that through setMessageBoxType.
     */
    public void ShowMessageBox(RelMessageBox relMessageBox) {
        findViewById(R.id.RelDialog).setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.RelDialog)).addView(relMessageBox);
        mAnimation.myFadeIn(findViewById(R.id.RelDialog), 0,300);
    }

    public void HideMessageBox() {
        // Reset before the fade starts, so back presses during the 300 ms fade already fall
        // through to the fragment.
        messageBoxType = 0;
        mAnimation.myFadeOut(findViewById(R.id.RelDialog), 0,300).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout) findViewById(R.id.RelDialog)).removeAllViews();
                findViewById(R.id.RelDialog).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs the event only after RelDialog is emptied and hidden, so a box the event shows is not
     * cleared by this hide.
     */
    public void HideMessageBox(Event1Box event) {
        messageBoxType = 0;
        mAnimation.myFadeOut(findViewById(R.id.RelDialog), 0,300).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout) findViewById(R.id.RelDialog)).removeAllViews();
                findViewById(R.id.RelDialog).setVisibility(View.GONE);
                event.setEvent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * When mLocalData.IsAutoGod(this) returns true, the event is delayed until the shown box fires
     * its own callback; otherwise the event runs at once.
     */
    public void CheckIsAutoGod(Event1Box event) {
        if (mLocalData.IsAutoGod(this)) {
            MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(this, new Event1Box() {
                @Override
                public void setEvent() {
                    event.setEvent();
                }
            }));
        } else {
            event.setEvent();
        }
    }

    public static Date GetCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    public static boolean isAfter36Hour(Date d) {
        // 36 hours is 3,600,000 ms × 36 = 129,600,000 ms, which fits in an int. The comparison is
        // strict, so a date exactly 36 hours old returns false.
        return GetCurrentDate().getTime() - d.getTime() > 3600000 * 36;
    }

    public static String FireBaseToken = "";

    /**
     * Shows a box only when the server reports a message; errors are ignored, so a failed request
     * shows nothing.
     */
    public void CheckServerMessageBox() {
        new IService<Void, MessageBoxResult>() {
            @Override
            public void SendRequest(Void req) {
                MainService.ServerMessageBox(this);
            }

            @Override
            public void OnSucceed(MessageBoxResult result) {
                if (result.isHaveMessage()) {
                    ShowMessageBox(new RelMessageBox(MainActivity.this, result));
                }
            }

            @Override
            public void OnError(String message, int errorCode) {

            }
        }.SendRequest(null);
    }

    /////////////////// VIEW RELATEDS //////////////////////
    public void showKeyBoardLayout(List<Integer> values, String selectedItem, String title, int colorTitleId, int iconId, PickEvent event) {
        // Sets the flag first so back presses close this panel. The backdrop listener hides the
        // panel and removes itself, so a second tap during the hide animation does not call
        // hideKeyboardLayout again.
        isKeyboard = true;
        findViewById(R.id.RelKeyboard).setVisibility(View.VISIBLE);
        mAnimation.Main_Show(findViewById(R.id.RelKeyboard), 300, 0);
        KeyBoardLayout keyboard = findViewById(R.id.keyBoardLayout);
        mAnimation.ToastFromDown(keyboard, 300, 0);
        keyboard.INIT(values, selectedItem, title, colorTitleId, iconId, event);
        findViewById(R.id.RelKeyboard).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                hideKeyboardLayout();
                v.setOnClickListener(null);
            }
        });
    }

    /**
     * Same open-and-dismiss sequence as showKeyBoardLayout, but the keyboard is set up through
     * INITDoctor with only an icon and the pick event.
     */
    public void showKeyBoardCountHealDoctor(int iconId, PickEvent event) {
        isKeyboard = true;
        findViewById(R.id.RelKeyboard).setVisibility(View.VISIBLE);
        mAnimation.Main_Show(findViewById(R.id.RelKeyboard), 300, 0);
        KeyBoardLayout keyboard = findViewById(R.id.keyBoardLayout);
        mAnimation.ToastFromDown(keyboard, 300, 0);
        keyboard.INITDoctor(iconId, event);
        findViewById(R.id.RelKeyboard).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                hideKeyboardLayout();
                v.setOnClickListener(null);
            }
        });
    }

    public void hideKeyboardLayout() {
        // The flag clears immediately, while RelKeyboard becomes GONE only when the 300 ms hide
        // ends; clearAnimation detaches the finished animation before the view is hidden.
        isKeyboard = false;
        mAnimation.ToastEndToDown(findViewById(R.id.keyBoardLayout), 300, 0);
        mAnimation.Main_Hide(findViewById(R.id.RelKeyboard), 300, 0).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.RelKeyboard).clearAnimation();
                findViewById(R.id.RelKeyboard).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the shop for a store package; the flag and self-removing backdrop listener work as in
     * showKeyBoardLayout.
     */
    public void showShopLayout(ShopPackageItem item, ShopLayout.ChangeUISucceedShop event) {
        isShop = true;
        findViewById(R.id.RelShopLayout).setVisibility(View.VISIBLE);
        mAnimation.Main_Show(findViewById(R.id.RelShopLayout), 300, 0);
        ShopLayout shop = findViewById(R.id.shopLayout);
        mAnimation.ToastFromDown(shop, 300, 0);
        shop.INIT_STORE(item, event);
        findViewById(R.id.RelShopLayout).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                hideShopLayout();
                v.setOnClickListener(null);
            }
        });
    }
    /**
     * Same overlay as the package variant, but the shop is set up through INIT_CHARACTER with a
     * character result.
     */
    public void showShopLayout(CheckCharacterResult item, ShopLayout.ChangeUISucceedShop event) {
        isShop = true;
        findViewById(R.id.RelShopLayout).setVisibility(View.VISIBLE);
        mAnimation.Main_Show(findViewById(R.id.RelShopLayout), 300, 0);
        ShopLayout shop = findViewById(R.id.shopLayout);
        mAnimation.ToastFromDown(shop, 300, 0);
        shop.INIT_CHARACTER(item, event);
        findViewById(R.id.RelShopLayout).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                hideShopLayout();
                v.setOnClickListener(null);
            }
        });
    }

    public void hideShopLayout() {
        // As with the keyboard, the flag clears at once and the panel is hidden only when the
        // animation ends.
        isShop = false;
        mAnimation.ToastEndToDown(findViewById(R.id.shopLayout), 300, 0);
        mAnimation.Main_Hide(findViewById(R.id.RelShopLayout), 300, 0).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.RelShopLayout).clearAnimation();
                findViewById(R.id.RelShopLayout).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    public void showInputKeyboard(EditText insert) {
        // Focus must come first, because showSoftInput acts on the view that has input focus.
        insert.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(insert, InputMethodManager.SHOW_IMPLICIT);
    }


    public void hideInputKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // When nothing has focus, a new View stands in so getWindowToken has a receiver.
        if (view == null) {
            view = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * While true, myOnBackPress ignores back presses entirely.
     */
    private boolean isHelp;
    public void setHelp(boolean help) {
        this.isHelp = help;
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        // Clears outState without calling super, so nothing is saved through this two-argument
        // overload.
        outState.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSoundManager.getGlobal().PauseSound();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the back handler on every resume.
        SetBackPress();
        mSoundManager.getGlobal().ResumeSound();
    }
    /**
     * Handles a back press in a fixed order: keyboard, then shop, then message box, then the
     * current fragment. For example, with the shop open and messageBoxType 1, the first press
     * hides the shop, the second hides the box, and the third reaches the fragment. Type 2
     * swallows the press, and currentFragment must already be set.
     */
    public void myOnBackPress(){
        if(isHelp){
            //Going Help
        } else {
            if (isKeyboard) {
                hideKeyboardLayout();
                return;
            } else if (isShop) {
                hideShopLayout();
                return;
            } else {
                if (messageBoxType == 1) {
                    HideMessageBox();
                    return;
                } else if (messageBoxType == 2) {
                    return;
                }
                currentFragment.mBackPressed();
            }
        }
    }
}
