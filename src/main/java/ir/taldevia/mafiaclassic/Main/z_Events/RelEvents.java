/*
 * Events panel hosted inside FragMain. It inflates its layout, pushes its content below the status
 * bar and gives a single button that opens the events web page with a press animation. Back
 * navigation matches the settings panel: it marks the game tab, restores the start background and
 * replaces this panel with a new RelHome.
 */
package ir.taldevia.mafiaclassic.Main.z_Events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mRel;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.z_Home.RelHome;
import ir.taldevia.mafiaclassic.R;

public class RelEvents extends mRel {

    FragMain fragMain;

    public RelEvents(Context context, FragMain fragMain) {
        super(context, fragMain);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_events, this, true);
        // fragMain is kept so mBackPressed can switch the host back to the home panel.
        this.fragMain = fragMain;

        ((RelativeLayout.LayoutParams) findViewById(R.id.RelEvents).getLayoutParams()).setMargins(0, Setting.getStatusBarHeight(getContext()), 0, 0);

        // Runs after inflation because the button lookup needs the inflated layout.
        OnStart();
    }

    private void OnStart() {

        findViewById(R.id.btnEvents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                Setting.OpenURL("https://www.game.example/events/");
            }
        });

    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // A new RelHome is built on each back press rather than reusing an earlier instance.
        fragMain.NavCheck(R.id.btnGame);
        fragMain.SetBack(R.drawable.back_start);
        fragMain.FinishRelStartRel(new RelHome(getContext(), fragMain));
    }
}
