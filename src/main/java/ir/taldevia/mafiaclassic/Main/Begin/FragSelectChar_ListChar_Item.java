/*
 * Binds one character tile in the selection grid. The image and name are set at once, then a
 * background thread checks a snapshot of the parent's selected characters for this ID. If a
 * non-multi character with this ID is already selected, the tile is dimmed to 0.3 alpha and cannot
 * be tapped; otherwise it gets full alpha and the normal tap handler. Both results are posted to
 * the UI thread through MainActivity and dropped if a newer OnStart has run on the same view.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.Start.FragCheckUsername;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragSelectChar_ListChar_Item extends RelativeLayout {

    public FragSelectChar_ListChar_Item(final Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_begin_listchar_item, this, true);
    }

    // bumped on every bind so that a result worked out for an earlier bind is ignored
    int bind = 0;

    public void OnStart(final mCharacter_v2 character, final FragSelectChar fragParent) {


        ((ImageView) findViewById(R.id.imgCharacter)).setImageResource(ResourceManager.initCharacter(character).getSmallImg());

        ((TextView) findViewById(R.id.txtTitleChar)).setText(character.getName());

        final int charID = character.getCharID();
        final boolean isMulti = character.isMulti();
        // The worker scans a copy, since taps change the selection meanwhile.
        final List<mCharacter_v2> selected = new ArrayList<>(fragParent.getSelectedCharacter());
        final int reqBind = ++bind;

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selected.size(); i++) {
                    // Multi characters never match here, so they stay tappable however many are
                    // chosen; a selected non-multi character dims the tile as soon as the first
                    // match is found.
                    if (charID == selected.get(i).getCharID() && isMulti == false) {
                        MainActivity.getGlobal().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reqBind != bind)
                                    return;
                                // Clearing the listener removes any handler that setNormalClick
                                // left from an earlier bind of this view.
                                setOnClickListener(null);
                                findViewById(R.id.imgCharacter).setAlpha(0.3F);
                                findViewById(R.id.txtTitleChar).setAlpha(0.3F);
                            }
                        });
                        // Returning here skips the posting below, so each bind posts exactly one
                        // of the two UI updates.
                        return;
                    }
                }
                MainActivity.getGlobal().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (reqBind != bind)
                            return;
                        // Alpha is set back to 1.0 because a reused tile may still be dimmed to
                        // 0.3 from an earlier bind.
                        setNormalClick(fragParent, character);

                        findViewById(R.id.imgCharacter).setAlpha(1.0F);
                        findViewById(R.id.txtTitleChar).setAlpha(1.0F);
                    }
                });
            }
        }).start();
    }

    public void setNormalClick(final FragSelectChar fragParent, final mCharacter_v2 character) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);

                // The detail dialog opens when the character is open or a username is stored.
                // Otherwise, for example a locked character with an empty username, a
                // FragCheckUsername built with the parent is added instead.
                if (character.isOpen() || !mLocalData.getUsername(getContext()).equals(""))
                    fragParent.ShowDialog(character, false);
                else
                    MainActivity.getGlobal().AddFrag(new FragCheckUsername(fragParent));
            }
        });
    }


}
