/*
 * Row view for one player in the cast list, inflating frag_review_user_item into itself. OnStart
 * shows the player's name and 1-based position. The RoleCast's seen flag decides whether the row
 * is dimmed and inert or opaque and tappable, and a tap marks the row seen through the adapter and
 * opens FragCast's card dialog.
 */
package ir.taldevia.mafiaclassic.Main.Cast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.R;

public class FragCast_Role_Item extends RelativeLayout {

    public FragCast_Role_Item(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_review_user_item, this, true);
    }

    /**
     * Rows are recycled, so both branches set alpha and the click listener explicitly; otherwise a
     * reused row could keep a previous row's look or listener.
     */
    public void OnStart(final RoleCast item, final _RoleCastAdapter adapter, final int position, final FragCast fragParent) {
        ((TextView)findViewById(R.id.txtNameUser)).setText(item.getRole().getUser().getName());
        findViewById(R.id.txtNumber).setVisibility(VISIBLE);
        ((TextView)findViewById(R.id.txtNumber)).setText((position+1) + "");

        if(item.isSee()) {
            findViewById(R.id.RelUserCard).setAlpha(0.4f);
            this.setOnClickListener(null);
        }
        else {
            findViewById(R.id.RelUserCard).setAlpha(1f);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    // Marking the row seen first makes the adapter rebind it dimmed and without a
                    // listener, so each role opens only once.
                    adapter.ChangeSee(position);
                    fragParent.ShowDialog(item.getRole().getCharacter(), item.getRole().getUser());
                }
            });
        }
    }

    /**
     * Pairs a role with whether its player has already opened it; the adapter owns and updates
     * these flags.
     */
    public static class RoleCast {
        private Role_v2 role;
        private boolean isSee;

        public RoleCast(Role_v2 role, boolean isSee) {
            this.role = role;
            this.isSee = isSee;
        }

        public boolean isSee() {
            return isSee;
        }

        public Role_v2 getRole() {
            return role;
        }

        public void setSee(boolean see) {
            isSee = see;
        }
    }
}
