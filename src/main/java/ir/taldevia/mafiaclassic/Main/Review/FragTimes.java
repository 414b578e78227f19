/*
 * Edits the three day-phase timers, in seconds, for speaking, defence and challenge. Values start
 * from the stored default setting. Each button opens a number picker over a fixed list of choices,
 * and a pick is kept only in this fragment's fields and button labels. Confirm writes all three
 * values back in one Realm transaction on a background thread, passes the speaking time to the
 * review screen and closes. Backing out after any pick asks for confirmation first.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.DefaultSetting_v3;
import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragTimes extends mFragment {
    /**
     * Working copies of the timers; only confirm stores them.
     */
    private int speakTime;
    private int defenceTime;
    private int challengeTime;
    public View parent;

    FragReview backFragment;

    public FragTimes(FragReview backFragment) {
        this.backFragment = backFragment;
    }

    public FragTimes() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return parent = inflater.inflate(R.layout.frag_times, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the header below the status bar and sizes the bottom spacer to the navigation bar
        // height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.findViewById(R.id.RelHeadTimes).getLayoutParams();
        lp.setMargins(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();
    }

    /**
     * Set by any pick and cleared by confirm; mBackPressed reads it.
     */
    private boolean isPageChange = false;

    public void setPageChange() {
        isPageChange = true;
    }

    private void OnStart() {

        parent.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionCancel();
                mBackPressed();
            }
        });


        // Read from the stored defaults; these values seed both the fields and the button labels.
        speakTime = mLocalData.getDefaultSetting().getSpeackTime();
        defenceTime = mLocalData.getDefaultSetting().getDefTime();
        challengeTime = mLocalData.getDefaultSetting().getChallengeTime();

        ((TextView) parent.findViewById(R.id.btnSpeakNormal)).setText(speakTime + " ثانیه");
        ((TextView) parent.findViewById(R.id.btnSpeakDefence)).setText(defenceTime + " ثانیه");
        ((TextView) parent.findViewById(R.id.btnChallenge)).setText(challengeTime + " ثانیه");

        parent.findViewById(R.id.btnSpeakNormal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> timeSpeaks = new ArrayList<>();
                // Choices run from 15 to 180 in steps of 5, which gives 34 values; the picker's
                // idx indexes this list, so idx 6 gives 45.
                for (int i = 15; i <= 180; i += 5)
                    timeSpeaks.add(i);

                // The current label with everything but digits stripped, such as "45", is passed
                // to the picker as the preselected value.
                String pre = ((TextView) parent.findViewById(R.id.btnSpeakNormal)).getText().toString().replaceAll("[^0-9]", "");
                MainActivity.getGlobal().showKeyBoardLayout(timeSpeaks, pre, "زمان صحبت روز", R.color.colorGreen1, 0, new PickEvent() {
                    @Override
                    public void onPick(int idx) {
                        setPageChange();
                        speakTime = timeSpeaks.get(idx);
                        ((TextView) parent.findViewById(R.id.btnSpeakNormal)).setText(speakTime + " ثانیه");
                    }
                });

            }
        });
        parent.findViewById(R.id.btnSpeakDefence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> timeSpeaks = new ArrayList<>();
                // Choices run from 10 to 120 in steps of 5, which gives 23 values.
                for (int i = 10; i <= 120; i += 5)
                    timeSpeaks.add(i);

                String pre = ((TextView) parent.findViewById(R.id.btnSpeakDefence)).getText().toString().replaceAll("[^0-9]", "");
                MainActivity.getGlobal().showKeyBoardLayout(timeSpeaks, pre, "زمان دفاعیه", R.color.colorGreen1, 0, new PickEvent() {
                    @Override
                    public void onPick(int idx) {
                        setPageChange();
                        defenceTime = timeSpeaks.get(idx);
                        ((TextView) parent.findViewById(R.id.btnSpeakDefence)).setText(defenceTime + " ثانیه");
                    }
                });

            }
        });
        parent.findViewById(R.id.btnChallenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> timeSpeaks = new ArrayList<>();
                // Choices run from 10 to 60 in steps of 5, which gives 11 values; idx 2 gives 20.
                for (int i = 10; i <= 60; i += 5)
                    timeSpeaks.add(i);

                String pre = ((TextView) parent.findViewById(R.id.btnChallenge)).getText().toString().replaceAll("[^0-9]", "");
                MainActivity.getGlobal().showKeyBoardLayout(timeSpeaks, pre, "زمان چالش", R.color.colorGreen1, 0, new PickEvent() {
                    @Override
                    public void onPick(int idx) {
                        setPageChange();
                        challengeTime = timeSpeaks.get(idx);
                        ((TextView) parent.findViewById(R.id.btnChallenge)).setText(challengeTime + " ثانیه");
                    }
                });

            }
        });
        parent.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionOpen();
                // The save runs on its own thread after its own mLocalData.init call. The lines
                // after start() don't wait for it, so CheckTimes gets the value from the field,
                // not from storage.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mLocalData.init();
                        DefaultSetting_v3 df = mLocalData.getDefaultSetting();
                        // All three setters sit inside one transaction, which Realm requires for
                        // writes to managed objects.
                        mLocalData.getRealm().beginTransaction();
                        df.setSpeackTime(speakTime);
                        df.setChallengeTime(challengeTime);
                        df.setDefTime(defenceTime);
                        mLocalData.getRealm().commitTransaction();
                    }
                }).start();
                // Only the speaking time is passed back to the review screen.
                backFragment.CheckTimes(speakTime);
                // Cleared so the mBackPressed call that follows closes the page without the
                // unsaved-changes prompt.
                isPageChange = false;
                mBackPressed();
            }
        });

    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // With no picks made, the page closes at once; otherwise removal waits for the message box
        // confirmation.
        if (!isPageChange) {
            MainActivity.getGlobal().RemoveFrag(FragTimes.this, backFragment);
            return;
        }
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonWithEvent("با بازگشت از این صفحه تغییرات ذخیره نخواهد شد ، آیا مطمئن هستید ؟", "بله", true, new Event1Box() {
            @Override
            public void setEvent() {
                MainActivity.getGlobal().RemoveFrag(FragTimes.this, backFragment);
            }
        }));
    }
}
