/*
 * Runs the main screen: a four-tab bottom bar whose selected button id, held in navSelected,
 * decides which page view (mRel) fills RelMaster, which background is set and where the rotating
 * highlight circle sits. When the view is created, OnStart restarts the main sound, asks for
 * notification permission on Android 13 and up, marks the first tab, wires the buttons and shows
 * the first page with RelStart. Later taps call NavCheck and then FinishRelStartRel, which fades
 * the old page out and sets navSelected to 100 for a while so further taps are ignored. The store
 * tab opens a username screen instead while no username is stored. Back presses are passed on to
 * the page on screen.
 */
package ir.taldevia.mafiaclassic.Main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeTransform;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mRel;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.z_AppSetting.RelAppSetting;
import ir.taldevia.mafiaclassic.Main.z_Events.RelEvents;
import ir.taldevia.mafiaclassic.Main.z_Home.RelHome;
import ir.taldevia.mafiaclassic.Main.z_Shop.RelShop;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.Start.FragCheckUsername;
import ir.taldevia.mafiaclassic.mLocalData;

public class FragMain extends mFragment {
    /**
     * Page now on screen. RelStart and FinishRelStartRel set it, it gets onViewGone when replaced,
     * and it receives back presses.
     */
    mRel mCurrentRel;
    /**
     * Id of the selected tab button, or 100 while a switch is running. It starts on the game tab
     * unless SetTab changes it first.
     */
    int navSelected = R.id.btnGame;
    private View.OnClickListener ClickNav = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the tab that is already selected, or any tab while a switch is under way
            // (navSelected 100), does nothing, so the current page is not rebuilt.
            if (navSelected == v.getId() || navSelected == 100)
                return;
            NavCheck(v.getId());
            FinishRelStartRel(getRelFromId());
        }
    };

    private View.OnClickListener ClickNavStore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (navSelected == v.getId() || navSelected == 100)
                return;
            // With an empty stored username this opens FragCheckUsername on top and leaves the
            // selected tab and page unchanged.
            if (mLocalData.getUsername(parent.getContext()).equals(""))
                MainActivity.getGlobal().AddFrag(new FragCheckUsername(FragMain.this));
            else {
                // NavCheck has to run first because getRelFromId picks the page from the
                // navSelected value that NavCheck sets.
                NavCheck(v.getId());
                FinishRelStartRel(getRelFromId());
            }
        }
    };
    View parent;

    /**
     * OnStart reads navSelected to mark and build the first page, so calling this before the view
     * is created picks the opening tab. It returns this so it can be chained.
     */
    public FragMain SetTab(int tabId) {
        this.navSelected = tabId;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_main, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout.LayoutParams) parent.getLayoutParams()).setMargins(0, 0, 0, Setting.getNavigationBarHeight(parent.getContext()));
        OnStart();
    }

    private void OnStart() {
        mSoundManager.getGlobal().RestartMainSound();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks only while the permission is denied. The request code is 1.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        1);
            }
        }


        // Runs before RelStart so the circle, the highlight image and navSelected match the tab
        // whose page getRelFromId builds next.
        NavCheck(navSelected);


        parent.findViewById(R.id.btnGame).setOnClickListener(ClickNav);
        parent.findViewById(R.id.btnEvent).setOnClickListener(ClickNav);
        parent.findViewById(R.id.btnStore).setOnClickListener(ClickNavStore);
        parent.findViewById(R.id.btnSetting).setOnClickListener(ClickNav);
        mAnimation.FadeRotateInfinate(parent.findViewById(R.id.nav_circle));

        // This is the first call to getRelFromId, so isFirstSelectTab skips the select sound here.
        RelStart(getRelFromId());
    }

    public void FinishRelStartRel(mRel rel) {
        // Needs mCurrentRel set, so RelStart must have run before any tab switch.
        mCurrentRel.onViewGone();
        mCurrentRel = rel;
        RelativeLayout RelMaster = parent.findViewById(R.id.RelMaster);
        // RelStart leaves exactly one child in RelMaster, so child 0 is the outgoing page. It and
        // the new page fade over 200 ms with no delay.
        View RelFinish = RelMaster.getChildAt(0);

        new mAnimation().Main_Fade(rel, RelFinish, RelMaster, 200, 0L);

        // block tab clicks until the transition is done
        int savedTab = navSelected;
        navSelected = 100;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // savedTab holds the new tab id, because NavCheck already set it. The 450 ms block
                // outlasts the 200 ms fade, so taps resume only after the swap ends.
                navSelected = savedTab;
            }
        }, 450);
    }

    public void RelStart(mRel rel) {
        mCurrentRel = rel;
        RelativeLayout RelMaster = parent.findViewById(R.id.RelMaster);
        // Clears the container so the new page becomes child 0, which FinishRelStartRel later
        // treats as the page to fade out.
        RelMaster.removeAllViews();
        RelMaster.addView(rel);
        mAnimation.Main_Show(rel, 300, 0L);
    }

    /**
     * tabId must be the id of a tab button whose first child is a RelativeLayout, or the cast and
     * addView fail.
     */
    public void NavCheck(int tabId) {
        // Detaches the circle from all four holders and reattaches it to the chosen button's first
        // child. removeView on a holder that does not contain the circle does nothing.
        navSelected = tabId;
        ImageView ImgCircle = parent.findViewById(R.id.nav_circle);
        ImgCircle.clearAnimation();
        RelativeLayout btnTabSelected = parent.findViewById(tabId);
        ((RelativeLayout) parent.findViewById(R.id.RelCircleGame)).removeView(ImgCircle);
        ((RelativeLayout) parent.findViewById(R.id.RelCircleEvent)).removeView(ImgCircle);
        ((RelativeLayout) parent.findViewById(R.id.RelCircleStore)).removeView(ImgCircle);
        ((RelativeLayout) parent.findViewById(R.id.RelCircleSetting)).removeView(ImgCircle);
        ((RelativeLayout) btnTabSelected.getChildAt(0)).addView(ImgCircle);
        // clearAnimation above stops the rotation before the move, so it is started again here.
        mAnimation.FadeRotateInfinate(ImgCircle);

        ((ImageView) parent.findViewById(R.id.imgLight)).setImageResource(getImageNavSelected());
        mAnimation.myFadeIn(parent.findViewById(R.id.imgLight), 0, 300);
    }

    /**
     * Only event, store and setting get their own image. Any other id, including the game tab,
     * gets line_start_1.
     */
    private int getImageNavSelected() {
        if (navSelected == R.id.btnEvent)
            return R.drawable.line_start_2;
        if (navSelected == R.id.btnStore)
            return R.drawable.line_start_3;
        if (navSelected == R.id.btnSetting)
            return R.drawable.line_start_4;
        return R.drawable.line_start_1;
    }

    /**
     * Keeps the select sound from playing when the first page is built at startup.
     */
    boolean isFirstSelectTab = true;

    /**
     * Builds a new page on every call and never reuses one, and it also sets the background:
     * events and settings share back_event, home and store share back_start.
     */
    private mRel getRelFromId() {
        if (!isFirstSelectTab)
            mSoundManager.getGlobal().ActionSelect();
        isFirstSelectTab = false;
        if (navSelected == R.id.btnEvent) {
            SetBack(R.drawable.back_event);
            return new RelEvents(getContext(), this);
        }
        if (navSelected == R.id.btnStore) {
            SetBack(R.drawable.back_start);
            return new RelShop(getContext(), this);
        }
        if (navSelected == R.id.btnSetting) {
            SetBack(R.drawable.back_event);
            return new RelAppSetting(getContext(), this);
        }
        SetBack(R.drawable.back_start);
        return new RelHome(getContext(), this);
    }

    public void SetBack(int ImageId) {
        parent.findViewById(R.id.RelBack).setBackgroundResource(ImageId);
    }

    @SuppressWarnings("unused")
    private void TransitionTransform(View View) {
        ChangeTransform transform = new ChangeTransform();
        transform.addTarget(View);
        transform.setReparentWithOverlay(false);
        transform.setDuration(500);

        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        transform.setInterpolator(overshootInterpolator);
        TransitionSet transition = new TransitionSet();
        transition.addTransition(transform);

        Scene scene = new Scene((ViewGroup) parent.findViewById(R.id.ConsTab));
        TransitionManager.go(scene, transition);
    }

    @Override
    public void mBackPressed() {
        // The fragment's own back handling runs first, then the current page's.
        super.mBackPressed();
        mCurrentRel.mBackPressed();
    }
}
