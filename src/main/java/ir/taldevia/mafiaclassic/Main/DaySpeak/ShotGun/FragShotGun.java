/*
 * Shows a picker in which the gunner chooses whom to shoot during the day phase, filling a grid of
 * player cards from roleList through _AdapterShotGun. SetParent must run before the view is
 * created, because OnStart reads gunner and roleList. The layout is inflated in onCreateView,
 * fitted to the system bars in onViewCreated, and then populated. Leaving by the back button plays
 * a cancel sound and asks MainActivity to remove this fragment together with fragDaySpeak.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak.ShotGun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak_Role_Item;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.List;

public class FragShotGun extends mFragment {

    View parent;

    FragDaySpeak fragDaySpeak;
    List<FragDaySpeak_Role_Item.ModelSpeak> roleList;
    FragDaySpeak_Role_Item.ModelSpeak gunner;

    /**
     * Returns this so the call can be chained on construction; nothing here checks the arguments
     * for null.
     */
    public FragShotGun SetParent(FragDaySpeak fragDaySpeak, List<FragDaySpeak_Role_Item.ModelSpeak> roleList
            , FragDaySpeak_Role_Item.ModelSpeak gunner) {
        this.fragDaySpeak = fragDaySpeak;
        this.roleList = roleList;
        this.gunner = gunner;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_shot_gun, container, false);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //set margin top headband game
        RelativeLayout.LayoutParams Rparam = (RelativeLayout.LayoutParams)
                parent.findViewById(R.id.RelHeadNight).getLayoutParams();
        // The top margin is the status bar height plus 2sdp so the header sits below the bar, e.g.
        // a 24px bar and a 3px dimension give 27px; each side gets 5sdp.
        Rparam.setMargins(getResources().getDimensionPixelSize(R.dimen._5sdp)
                , Setting.getStatusBarHeight(parent.getContext()) + getResources().getDimensionPixelSize(R.dimen._2sdp)
                , getResources().getDimensionPixelSize(R.dimen._5sdp), 0);

        // Sizes the bottom spacer to the navigation bar height so the content is not hidden behind
        // that bar.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        OnStart();
    }

    private void OnStart() {
        TextView txtMessage = parent.findViewById(R.id.txtHeadMessage);
        txtMessage.setText(gunner.getRole().getUser().getName() + " به چه کسی شلیک میکنه ؟ روی کارت بازیکن رو لمس کن");

        // Every card gets this fragment, fragDaySpeak and gunner, which the item needs to confirm
        // the shot and then close the picker.
        Setting.SetSplitRecyclerAdapter(parent.findViewById(R.id.RVRoles)
                , new _AdapterShotGun(roleList, this, fragDaySpeak, gunner), 3);

        parent.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackPressed();
            }
        });

    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        mSoundManager.getGlobal().ActionCancel();
        MainActivity.getGlobal().RemoveFrag(this,fragDaySpeak);

    }
}
