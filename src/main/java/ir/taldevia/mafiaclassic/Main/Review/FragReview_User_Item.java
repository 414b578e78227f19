/*
 * Inflates frag_review_user_item into this RelativeLayout when constructed, and OnStart must then
 * be called with a User to put that user's name into txtNameUser.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.R;

public class FragReview_User_Item extends RelativeLayout {

    public FragReview_User_Item(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.frag_review_user_item, this, true);
    }

    public void OnStart(User user) {
        ((TextView)findViewById(R.id.txtNameUser)).setText(user.getName());
    }

}
