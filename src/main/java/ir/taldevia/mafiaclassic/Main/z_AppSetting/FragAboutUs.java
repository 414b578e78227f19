/*
 * Shows an about screen as a fragment. It inflates the layout, pads the top by the status bar
 * height and wires four buttons. Each button plays the press animation and then opens a fixed web
 * address through Setting.OpenURL. A back press removes this fragment through MainActivity's
 * global instance and returns to fragParent, so SetFragParent should be called before the fragment
 * is added.
 */
package ir.taldevia.mafiaclassic.Main.z_AppSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class FragAboutUs extends mFragment {

    View parent;

    mFragment fragParent;

    /**
     * Returns this so it can be chained straight after construction, as in new
     * FragAboutUs().SetFragParent(fragMain).
     */
    public FragAboutUs SetFragParent(mFragment fragMain) {
        this.fragParent = fragMain;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_about_us, container, false);
        // Top padding equal to the status bar height keeps RelStart's content from sitting under
        // the status bar.
        view.findViewById(R.id.RelStart).setPadding(0, Setting.getStatusBarHeight(view.getContext()), 0, 0);
        // The root view is stored before OnStart runs, because OnStart finds every button through
        // parent.
        this.parent = view;
        OnStart();
        return view;
    }

    private void OnStart() {
        // Each handler animates the pressed view first and then opens its link, and every button
        // follows this same pattern.
        parent.findViewById(R.id.btnWeb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                Setting.OpenURL("https://game.example");
            }
        });

        parent.findViewById(R.id.btnTelegram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                Setting.OpenURL("https://t.me/example_channel");
            }
        });

        parent.findViewById(R.id.btnInstagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                Setting.OpenURL("https://instagram.com/example_page/");
            }
        });

        parent.findViewById(R.id.btnOmid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                Setting.OpenURL("https://instagram.com/example_musician/");
            }
        });
    }


    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // fragParent is passed along so RemoveFrag can return to the screen that opened this one;
        // it is null if SetFragParent was never called.
        MainActivity.getGlobal().RemoveFrag(this, fragParent);
    }
}
