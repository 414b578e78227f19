/*
 * A single player row in the custom cast grid, reusing the night role item layout with its status
 * icons hidden. OnStart shows the player's name and then either a placeholder with a fixed icon or
 * the cast character's picture and team colour. Tapping an unassigned row opens
 * FragDialogCustomCast so the user can pick from the shared free list. Tapping an assigned row
 * puts its character back at the front of that list and clears the row. Either tap removes the
 * row's own listener, so it can't act again until OnStart runs for it once more.
 */
package ir.taldevia.mafiaclassic.Main.Review.CustomCast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.CustomCastItem;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.List;

public class FragCustomCast_Item extends RelativeLayout {

    public FragCustomCast_Item(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_night_role_item, this, true);

        // The shared layout carries icons used elsewhere; none of them apply to a cast row.
        findViewById(R.id.imgEye).setVisibility(GONE);
        findViewById(R.id.imgExe).setVisibility(GONE);
        findViewById(R.id.imgDead).setVisibility(GONE);
        findViewById(R.id.imgUseModel).setVisibility(GONE);
    }

    /**
     * index is this row's adapter position; it is what notifyItemChanged refreshes after an edit.
     */
    public void OnStart(final CustomCastItem item, final List<mCharacter_v2> ListCharacter, final _CustomCastAdapter adapter, final int index, final FragCustomCast parent) {

        ((TextView) findViewById(R.id.txtNameCard)).setText(item.getUser().getName());
        if (item.getCharacter() == null) {
            ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtCharName)).setText("تصادفی");
            ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(R.drawable.ic_random_charachter);


            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is dropped before the dialog opens so a quick double tap can't
                    // open two dialogs; the dialog refreshes this row when it closes.
                    v.setOnClickListener(null);
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().AddFrag(new FragDialogCustomCast(parent, item, ListCharacter, adapter, index));
                }
            });

        } else {
            ((TextView) findViewById(R.id.txtCharName)).setText(item.getCharacter().getName());
            ((ImageView) findViewById(R.id.imgRoleCard)).setImageResource(ResourceManager.initCharacter(item.getCharacter()).getSmallImg());


            // Team 0 is red, team 1 is light blue, and any other value is yellow.
            if (item.getCharacter().getTeam() == 0) {
                ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorRed1));
            } else if (item.getCharacter().getTeam() == 1) {
                ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorLightBlue));
            } else {
                ((TextView) findViewById(R.id.txtCharName)).setTextColor(getResources().getColor(R.color.colorYellow));
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    parent.setPageChange();

                    // Returned at index 0 so the freed character sits at the head of the free
                    // list.
                    ListCharacter.add(0, item.getCharacter());
                    item.setCharacter(null);

                    // Cleared before the refresh so this tap can't fire twice on a row whose
                    // character is already gone.
                    v.setOnClickListener(null);
                    adapter.notifyItemChanged(index);
                }
            });
        }

    }

}
