/*
 * Row view for the terrorist's target list, showing one player's name and a select icon. It
 * forwards a tap to _TerrorListAdapter, which sets the selection flags in ModelTerrorTarget and
 * rebinds the rows.
 */
package ir.taldevia.mafiaclassic.Main.DayVoteFinal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.R;

public class RelTerrorListTarget_Item extends RelativeLayout {

    public RelTerrorListTarget_Item(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rel_terrorist_select_target_item, this, true);
    }

    /**
     * Called on every bind. The row that is already selected gets its click listener removed, so
     * tapping it again does nothing; an unselected row hands its model to the adapter.
     */
    public void OnStart(ModelTerrorTarget modelTerrorTarget, _TerrorListAdapter adapter) {

        ((TextView) findViewById(R.id.txtName)).setText(modelTerrorTarget.getRole().getUser().getName());

        ImageView imgTargetSelect = (ImageView) findViewById(R.id.imgTargetSelect);

        if (modelTerrorTarget.isSelect()) {

            imgTargetSelect.setImageResource(R.drawable.begin_user_select);
            findViewById(R.id.RelSelectTarget).setOnClickListener(null);
        } else {

            imgTargetSelect.setImageResource(R.drawable.begin_user_unselect);
            findViewById(R.id.RelSelectTarget).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    adapter.onChangeItem(modelTerrorTarget);

                }
            });
        }
    }

    /**
     * Callback that receives the role of each target the user picks.
     */
    public interface TerrorSelectEvent {
        void onSelectTarget(Role_v2 target);
    }


    /**
     * Pairs a role with a mutable selection flag; the adapter flips the flag and the row reads it
     * on each bind.
     */
    public static class ModelTerrorTarget {
        private Role_v2 role;
        private boolean isSelect;

        public ModelTerrorTarget(Role_v2 role, boolean isSelect) {
            this.role = role;
            this.isSelect = isSelect;
        }

        public Role_v2 getRole() {
            return role;
        }

        public void setRole(Role_v2 role) {
            this.role = role;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
