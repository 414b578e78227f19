/*
 * Settings panel hosted inside FragMain. It shows the stored username and the app version, and
 * opens the about and privacy policy fragments with fragMain as their return target. It also
 * toggles two stored sound preferences, main music and action sounds. Back navigation marks the
 * game tab, restores the start background and replaces this panel with a new RelHome.
 */
package ir.taldevia.mafiaclassic.Main.z_AppSetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mRel;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.z_Home.RelHome;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.Start.FragPrivacyPolicy;
import ir.taldevia.mafiaclassic.mLocalData;

public class RelAppSetting extends mRel {

    FragMain fragMain;

    public RelAppSetting(Context context, FragMain fragMain) {
        super(context, fragMain);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_app_setting, this, true);
        // fragMain is kept so the button handlers and mBackPressed can reach the hosting fragment.
        this.fragMain = fragMain;

        ((RelativeLayout.LayoutParams) findViewById(R.id.RelMainSetting).getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(getContext()), 0, 0);

        // Runs after inflation because every lookup in OnStart depends on the inflated views.
        OnStart();
    }

    private void OnStart() {

        ((TextView) findViewById(R.id.txtUserName)).setText(mLocalData.getUsername(getContext()));
        ((TextView) findViewById(R.id.txtVersion)).setText("v" + Setting.getAppVersion());


        findViewById(R.id.btnAboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // Setting fragMain as the parent means backing out of the about screen returns to
                // the main fragment.
                MainActivity.getGlobal().AddFrag(new FragAboutUs().SetFragParent(fragMain));
            }
        });

        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                MainActivity.getGlobal().AddFrag(new FragPrivacyPolicy().SetFragParent(fragMain));
            }
        });

        // The sound setup runs each time the panel opens, so the stored main sound preference is
        // applied right away, not only after a click.
        SetButtonMainSound();
        SetButtonJelveSound();

    }

    /**
     * Reads the stored preference, paints the button and applies it, then rebinds both listeners.
     * For example, with a stored true the button shows as selected and music plays; a click stores
     * false, and the rerun repaints it unselected and mutes.
     */
    private void SetButtonMainSound() {
        final boolean isSelectMainS = mSoundManager.getSoundMain(getContext());
        if (isSelectMainS) {
            findViewById(R.id.btnGameSound).setBackgroundResource(R.drawable.begin_user_select);
            mSoundManager.getGlobal().PlayMainSound(getContext());
        } else {
            findViewById(R.id.btnGameSound).setBackgroundResource(R.drawable.begin_user_unselect);
            mSoundManager.getGlobal().MuteMainSound(getContext());
        }

        // The listener captures the value read at bind time and stores its opposite; calling
        // SetButtonMainSound again rebinds with the new value, so repeated taps keep alternating.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSoundManager.getGlobal().ActionSelect();
                mSoundManager.SetSoundMain(getContext(), !isSelectMainS);
                SetButtonMainSound();
            }
        };
        findViewById(R.id.btnGameSound).setOnClickListener(onClickListener);
        // The label shares the button's listener, so tapping either one toggles the setting.
        findViewById(R.id.txtGameSound).setOnClickListener(onClickListener);

    }

    /**
     * Follows the same read, paint and rebind cycle as the main sound, but only changes the
     * button's look and starts or stops no audio here.
     */
    private void SetButtonJelveSound() {
        final boolean isSelectJelveS = mSoundManager.getSoundActions(getContext());
        if (isSelectJelveS) {
            findViewById(R.id.btnJelveSound).setBackgroundResource(R.drawable.begin_user_select);
        } else {
            findViewById(R.id.btnJelveSound).setBackgroundResource(R.drawable.begin_user_unselect);
        }

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSoundManager.SetSoundActions(getContext(), !isSelectJelveS);
                SetButtonJelveSound();
                // Here the select sound plays after the new value is saved and the button
                // repainted, whereas the main sound handler plays it before saving.
                mSoundManager.getGlobal().ActionSelect();
            }
        };
        findViewById(R.id.btnJelveSound).setOnClickListener(onClickListener);
        findViewById(R.id.txtJelveSound).setOnClickListener(onClickListener);

    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // Back navigation highlights the game tab and restores the start background before
        // swapping in a freshly built home panel.
        fragMain.NavCheck(R.id.btnGame);
        fragMain.SetBack(R.drawable.back_start);
        fragMain.FinishRelStartRel(new RelHome(getContext(), fragMain));
    }
}
