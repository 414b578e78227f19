/*
 * Shows the shop screen. On construction it requests shop data, and the reply fills the package
 * grid, the dollar balance, the invite button and the reward-video button. Each package row is a
 * RelShop_Item that gets this object as its ChangeUISucceedShop, so a completed purchase comes
 * back through OnSucceedStore. A video goes through ShowVideoActivity, using its static callback
 * and advertise fields, and OnSucceedReward then confirms it with the server. While the video is
 * on cooldown, a main-thread countdown updates the button each second until it reopens.
 */
package ir.taldevia.mafiaclassic.Main.z_Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Request.ReqConfirmTapsell;
import ir.taldevia.mafiaclassic.Core.Response.ConfirmTapsellResult;
import ir.taldevia.mafiaclassic.Core.Response.ShopResult;
import ir.taldevia.mafiaclassic.Core.Response.VideoItem;
import ir.taldevia.mafiaclassic.Core.Service.MainService;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mRel;
import ir.taldevia.mafiaclassic.Main.Begin.ShowVideoActivity;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.ShopLayout;
import ir.taldevia.mafiaclassic.Main.z_Home.RelHome;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.XViews._ProgressRetry;

public class RelShop extends mRel implements IService<Void, ShopResult>, ShopLayout.ChangeUISucceedShop {
    /**
     * Progress/retry view that wraps the shop request: SendReq before the call, then OnSucceed or
     * OnError.
     */
    _ProgressRetry PRShop;
    /**
     * Last known balance; the reward amount is measured against it, so it must be updated after
     * every change.
     */
    int currentDollar = 0;
    FragMain fragMain;
    public RelShop(Context context, FragMain fragMain) {
        super(context,fragMain);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        inflater.inflate(R.layout.rel_shop, this, true);
        this.fragMain = fragMain;

        // The main container is pushed below the status bar.
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) findViewById(R.id.RelMainShop).getLayoutParams();
        par.setMargins(0, Setting.getStatusBarHeight(getContext()),0,0);

        OnStart();
    }

    private void OnStart() {
        PRShop = findViewById(R.id.PRShop);

        SendRequest(null);
    }

    @Override
    public void SendRequest(Void unused) {
        // The progress state is shown before the request goes out; the result arrives in OnSucceed
        // or OnError on this object.
        PRShop.SendReq();

        MainService.Shop(this);
    }

    @Override
    public void OnSucceed(ShopResult result) {
        PRShop.OnSucceed();

        // Stored as the baseline for the next video reward.
        currentDollar = result.getDollarCount();

        Setting.SetSplitRecyclerAdapter(findViewById(R.id.RVShop), new _ShopAdapter(result.getPackages(),this), 3);

        mAnimation.animToDown(findViewById(R.id.RVShop),0);

        findViewById(R.id.imgCurrentDollar).setVisibility(VISIBLE);
        findViewById(R.id.txtCurrentDollar).setVisibility(VISIBLE);

        mAnimation.animToLeft(findViewById(R.id.imgCurrentDollar),0);
        mAnimation.animToLeft(findViewById(R.id.txtCurrentDollar),0);

        ((TextView)findViewById(R.id.txtCurrentDollar)).setText(""+result.getDollarCount());

        findViewById(R.id.ConstBottomShop).setVisibility(VISIBLE);
        mAnimation.animToDown(findViewById(R.id.ConstBottomShop),100);

        storeControl = result.isStoreControl();

        // The video button is shown only when an advertise video URL is present. The advertise
        // item goes into a static field of ShowVideoActivity, which reads it after being started.
        // CheckVideoAvailable below may still hide the button.
        if (result.getAdvertise().getVideoUrl().equals(""))
            findViewById(R.id.btnShowVideo).setVisibility(GONE);
        else{
            findViewById(R.id.btnShowVideo).setVisibility(VISIBLE);
            ShowVideoActivity.advertiseItem = result.getAdvertise();
        }

        CheckVideoAvailable(result.getVideo());

        inviteMessage(result.getInviteMessage());
    }

    @Override
    public void OnError(String massage, int status)
    {
        // The error replaces the progress view, and its retry sends the whole shop request again.
        PRShop.OnError(massage, new _ProgressRetry.ProgressKitEvent() {
            @Override
            public void retryEvent() {
                SendRequest(null);
            }
        });
    }

    private void ShowVideo(){
        // A spinner replaces the button label until MessageReward restores the label.
        findViewById(R.id.progressShowVideo).setVisibility(VISIBLE);
        findViewById(R.id.txtShowVideo).setVisibility(GONE);

        // The callback is set on the static field before the activity starts, so the activity
        // reports back to this shop instance.
        ShowVideoActivity.onVideo = new ShowVideoActivity.OnVideo() {
            @Override
            public void CancelVideo() {
                MessageReward("برای دریافت جایزه باید ویدیو رو تا آخر ببینی!");
            }

            @Override
            public void VideoRewarded(mCharacter_v2 character) {
                OnSucceedReward("");
            }

            @Override
            public void OnErrorVideo() {
                MessageReward("خطا در نمایش ویدیو ، چند دقیقه دیگه امتحان کن");
            }
        };
        MainActivity.getGlobal().startActivity(new Intent(MainActivity.getGlobal(), ShowVideoActivity.class));
    }

    public void OnSucceedReward(String token)
    {
        // A one-off service object. Inside it, OnError refers to the anonymous class's own method,
        // so failures show a message box rather than RelShop's retry view.
        new IService<ReqConfirmTapsell, ConfirmTapsellResult>() {
            @Override
            public void SendRequest(ReqConfirmTapsell reqConfirmTapsell) {
                MainService.ConfirmTapSell(reqConfirmTapsell,this);
            }

            @Override
            public void OnSucceed(ConfirmTapsellResult result) {
                if (result.isSucceed()) {

                    // The reward is the new balance minus the stored one; for example, 120 stored
                    // and 150 returned gives 30.
                    int dollar = result.getDollarCount() - currentDollar;

                    MessageReward("تبریک! " + dollar + " دلار جایزه گرفتی.");

                    CheckVideoAvailable(result.getVideo());

                    // Updated after the message, so the next reward is measured from this balance.
                    currentDollar = result.getDollarCount();
                    ((TextView)findViewById(R.id.txtCurrentDollar)).setText(""+result.getDollarCount());
                }
                else
                    OnError("شما هیچ ویدیویی ندیدی!",0);
            }

            @Override
            public void OnError(String massage, int status) {
                MessageReward(massage);
            }
        }.SendRequest(new ReqConfirmTapsell(token));
    }

    private void MessageReward(String msg) {
        // The spinner is swapped back to the label before the message box appears, which ends the
        // loading state started in ShowVideo.
        findViewById(R.id.progressShowVideo).setVisibility(GONE);
        findViewById(R.id.txtShowVideo).setVisibility(VISIBLE);

        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).OneButtonMessage(msg));
    }

    @Override
    public void OnSucceedStore(int dollarCount)
    {
        // Animates the balance text up to the new balance, the baseline of the next video reward.
        currentDollar = dollarCount;
        Setting.SetCounterPlusTextView(((TextView)findViewById(R.id.txtCurrentDollar)),dollarCount);
    }

    /**
     * Store-control flag from the last shop reply; it stays false until OnSucceed runs.
     */
    boolean storeControl = false;
    @Override
    public boolean GetStoreControl() {
        return storeControl;
    }

    /**
     * Kept as fields so onViewGone can cancel the countdown currently running.
     */
    Handler handlerVideoTimer;
    Runnable runnableVideoTimer;
    private void CheckVideoAvailable(VideoItem videoItem){
        // When the video is not offered, the button is hidden and btnFriend is stretched between
        // the video guidelines to take its place.
        if (!videoItem.isShow()){
            findViewById(R.id.btnShowVideo).setVisibility(GONE);
            ConstraintLayout con = findViewById(R.id.ConstBottomShop);
            ConstraintSet set = new ConstraintSet();
            set.clone(con);
            set.connect(R.id.btnFriend,ConstraintSet.RIGHT,R.id.GLVideoRefRight,ConstraintSet.RIGHT,0);
            set.connect(R.id.btnFriend,ConstraintSet.LEFT,R.id.GLVideoRefLeft,ConstraintSet.LEFT,0);
            set.applyTo(con);
        }

        // A remaining time of zero or less makes the button playable; otherwise it shows a
        // countdown, and tapping it shows the server's message.
        if (videoItem.getTimeOpen() <= 0)
        {
            ((TextView)findViewById(R.id.txtShowVideo)).setText("ویدیو ببین");

            findViewById(R.id.btnShowVideo).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowVideo();
                }
            });
        }
        else
        {
            // Cancels any earlier countdown first, so two timers never update the same label.
            onViewGone();

            ((TextView)findViewById(R.id.txtShowVideo)).setText(getStringTime(videoItem.getTimeOpen(),""));

            // Counts down once a second until the video becomes available again
            runnableVideoTimer = new Runnable() {
                // Each runnable holds its own copy of the remaining seconds, starting from the
                // server value.
                long time = videoItem.getTimeOpen();
                @Override
                public void run()
                {
                    if (time > 0)
                    {
                        ((TextView)findViewById(R.id.txtShowVideo)).setText(getStringTime(time,""));
                        time--;
                        handlerVideoTimer.postDelayed(this,1000);
                    }
                    else{
                        // At zero, the item is marked open and this method runs again, which takes
                        // the playable branch; the timer is then cancelled.
                        videoItem.setTimeOpen(time);
                        CheckVideoAvailable(videoItem);
                        onViewGone();
                    }
                }
            };
            // Bound to the main looper, so the label is updated on the UI thread.
            handlerVideoTimer  = new Handler(Looper.getMainLooper());
            handlerVideoTimer.postDelayed(runnableVideoTimer,1000);

            findViewById(R.id.btnShowVideo).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getGlobal().ShowMessageBox
                            (new RelMessageBox(getContext())
                                    .OneButtonMessage(videoItem.getMessage()));
                }
            });
        }
    }

    // Formats seconds as "hh : mm : ss"
    private static String getStringTime(long sec,String str)
    {
        // Builds hours, then minutes, then seconds, passing the digits already built through str,
        // and pads each part to two digits. For example, 3725 gives "01:" and then "01:02:",
        // ending as "01 : 02 : 05"; 3605 takes the ":00:" path and becomes "01 : 00 : 05".
        String sTime = "";
        if (sec >= 3600)
        {
            sTime = sec/3600+"";
            if (sTime.length() < 2)
                sTime = "0"+sTime;

            sec = sec % 3600;
            if (sec >= 60)
                return getStringTime(sec,str+sTime+":");
            else
                return getStringTime(sec,str+sTime+":00:");
        }
        else if (sec >= 60)
        {
            sTime = sec/60+"";
            if (sTime.length() < 2)
                sTime = "0"+sTime;

            sec = sec % 60;
            return getStringTime(sec,str+sTime+":");
        }
        else
        {
            sTime = sec+"";
            if (sTime.length() < 2)
                sTime = "0"+sTime;
        }

        sTime = str+sTime;

        // A seconds-only result (length 2) or a minutes:seconds result (length 5) is padded; for
        // example, 75 gives "01:15", which becomes "00:01:15", and 0 gives "00:00:00".
        if (sTime.length() == 2)
            sTime = "00:00:"+sTime;
        else if (sTime.length() == 5)
            sTime = "00:"+sTime;

        // Spaces are added around every colon only at the end, after the length checks have run.
        sTime = sTime.replace(":"," : ");

        return sTime;
    }

    private void inviteMessage(String msg) {
        // The listener captures the invite text from the latest shop reply and shares it as plain
        // text.
        findViewById(R.id.btnFriend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                Setting.ShareText(msg);
            }
        });
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();

        // Selects the game tab before swapping in the home view.
        fragMain.NavCheck(R.id.btnGame);
        fragMain.FinishRelStartRel(new RelHome(getContext(),fragMain));
    }

    @Override
    public void onViewGone() {
        // Stops the countdown when the view leaves; the null check covers the case where no
        // countdown was ever started.
        super.onViewGone();
        if (handlerVideoTimer != null)
            handlerVideoTimer.removeCallbacks(runnableVideoTimer);
    }
}
