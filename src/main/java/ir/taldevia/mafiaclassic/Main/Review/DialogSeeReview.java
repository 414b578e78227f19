/*
 * Fills an inflated card dialog with a character's name, a team-coloured title, the large card
 * image and optional counter badges, and wires its buttons to close it. There are two entry
 * points: INITReview shows the character's own name and a team label for a FragReview, while
 * INITSee shows a user's name with the character name as subtitle for a FragCast and reports the
 * viewing through addSee. Both go through SetChar, which sets the image and then
 * CheckCustomizeCard, which hides both badges and lets one Custom method per supported character
 * ID show and fill them. All lookups use findViewById on this view, so the constructor's inflation
 * must have happened before any of these calls.
 */
package ir.taldevia.mafiaclassic.Main.Review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.Cast.FragCast;
import ir.taldevia.mafiaclassic.R;

public class DialogSeeReview extends RelativeLayout {

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view and
     * every later findViewById on it finds them.
     */
    public DialogSeeReview(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dialog_card_see_review, this, true);
    }


    /**
     * Sets up the dialog for the review screen: title, card and badges, then two close paths, both
     * of which call parent_frag.HideDialog.
     */
    public void INITReview(mCharacter_v2 c_model, final FragReview parent_frag) {
        SetTitleNameRole(c_model);
        SetChar(c_model);
        SetCloseEvent(parent_frag);
    }

    private void SetTitleNameRole(mCharacter_v2 c_model) {
        TextView txtName = (TextView) findViewById(R.id.txtTitleName);
        txtName.setText(c_model.getName());

        TextView txtRole = (TextView) findViewById(R.id.txtTitleRole);
        txtRole.setTextColor(getResources().getColor(R.color.colorWhite));
        // Team 0 gets red with the first label, team 1 light blue with the second, and any other
        // value falls through to yellow with the third label.
        if (c_model.getTeam() == 0) {
            txtName.setTextColor(getResources().getColor(R.color.colorRed1));
            txtRole.setText("از گروه مافیا");
        } else if (c_model.getTeam() == 1) {
            txtName.setTextColor(getResources().getColor(R.color.colorLightBlue));
            txtRole.setText("از گروه شهروند");
        } else {
            txtName.setTextColor(getResources().getColor(R.color.colorYellow));
            txtRole.setText("مستقل");
        }
    }

    private void SetCloseEvent(final FragReview parent_frag) {
        TextView txt = (TextView) findViewById(R.id.btnSubmitCard);
        txt.setText("بستن");
        // After one click the listener removes itself, so later taps on this button do nothing
        // until a new INIT call sets a listener again.
        findViewById(R.id.btnSubmitCard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                parent_frag.HideDialog();
                v.setOnClickListener(null);
            }
        });

        // Tapping the card backdrop is a second way to close; it plays the cancel sound instead of
        // the select sound and also removes itself after one use.
        findViewById(R.id.RelBackCard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                parent_frag.HideDialog();
                mSoundManager.getGlobal().ActionCancel();
                findViewById(R.id.RelBackCard).setOnClickListener(null);
            }
        });
    }


    /**
     * Unlike INITReview, this path plays the open sound itself, colours the name white rather than
     * by team, and sets no listener on RelBackCard here, so the button is the close path it wires.
     */
    public void INITSee(mCharacter_v2 c_model, User user, final FragCast parent_frag) {
        mSoundManager.getGlobal().ActionOpen();
        TextView txtName = (TextView) findViewById(R.id.txtTitleName);
        txtName.setTextColor(getResources().getColor(R.color.colorWhite));
        txtName.setText(user.getName());
        SetTitleRole(c_model);
        SetChar(c_model);

        TextView txt = (TextView) findViewById(R.id.btnSubmitCard);
        txt.setText("دیدم");
        findViewById(R.id.btnSubmitCard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // HideDialog is called before addSee, so the parent is asked to hide the dialog
                // before this viewing is counted.
                parent_frag.HideDialog();
                parent_frag.addSee();
                mSoundManager.getGlobal().ActionSelect();
                findViewById(R.id.btnSubmitCard).setOnClickListener(null);
            }
        });
    }

    /**
     * Same team-to-colour mapping as SetTitleNameRole, applied to the role line, which on this
     * path carries the character name.
     */
    private void SetTitleRole(mCharacter_v2 c_model) {
        TextView txtRole = (TextView) findViewById(R.id.txtTitleRole);
        txtRole.setText(c_model.getName());
        if (c_model.getTeam() == 0) {
            txtRole.setTextColor(getResources().getColor(R.color.colorRed1));
        } else if (c_model.getTeam() == 1) {
            txtRole.setTextColor(getResources().getColor(R.color.colorLightBlue));
        } else {
            txtRole.setTextColor(getResources().getColor(R.color.colorYellow));
        }
    }

    private void SetChar(mCharacter_v2 charModel) {
        ImageView img=(ImageView)findViewById(R.id.imgCard);
        // ResourceManager.initCharacter maps the model to its resources, and getBigImg gives the
        // drawable id for the large card.
        img.setImageResource(ResourceManager.initCharacter(charModel).getBigImg());


        CheckCustomizeCard(charModel);
    }

    /**
     * Both badges are hidden first so badges set by an earlier call do not remain; only IDs 1, 3,
     * 7, 8, 10, 11, 13, 17, 21 and 23 show any, with 7 and 13 sharing CustomDoctor.
     */
    private void CheckCustomizeCard(mCharacter_v2 char_model) {
        findViewById(R.id.btnCustom1).setVisibility(GONE);
        findViewById(R.id.btnCustom2).setVisibility(GONE);
        if (char_model.getCharID() == 1) {
            CustomRaeesMafia(char_model);
        } else if (char_model.getCharID() == 3) {
            CustomSharlatan(char_model);
        } else if (char_model.getCharID() == 7) {
            CustomDoctor(char_model);
        } else if (char_model.getCharID() == 11) {
            CustomKalantar(char_model);
        } else if (char_model.getCharID() == 13) {
            CustomDoctor(char_model);
        } else if (char_model.getCharID() == 10) {
            CustomSniper(char_model);
        } else if (char_model.getCharID() == 8) {
            CustomBlackSmith(char_model);
        } else if (char_model.getCharID() == 17) {
            CustomGhatel(char_model);
        } else if (char_model.getCharID() == 21) {
            CustomGun(char_model);
        } else if (char_model.getCharID() == 23) {
            CustomKaragahVije(char_model);
        }
    }

    /**
     * Shows two badges: the first reads getMinesInq from the character state, the second the lives
     * left beyond the character's own.
     */
    public void CustomRaeesMafia(mCharacter_v2 char_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        findViewById(R.id.btnCustom2).setVisibility(VISIBLE);

        ImageView imgCustom1 = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom1.setImageResource(R.drawable.ic_magnifier_broken);

        ImageView imgCustom2 = (ImageView) findViewById(R.id.imgCustom2);
        imgCustom2.setImageResource(R.drawable.ic_shield_normal);

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        int count = char_model.getCharState().getMinesInq();
        // A count of -1 is drawn as ∞; any other value is printed as a number.
        txtCustom1.setText(count == -1 ? "∞" : "" + count);

        // Subtracting one leaves the extra lives, so live 2 shows 1; any result above 50, such as
        // live 100 giving 99, is drawn as ∞.
        int live = char_model.getCharState().getLive() - 1;
        TextView txtCustom2 = (TextView) findViewById(R.id.txtCountCustom2);
        if (live > 50) {
            txtCustom2.setText("∞");
        } else {
            txtCustom2.setText("" + live);
        }
    }

    public void CustomSharlatan(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ImageView imgCustom = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom.setImageResource(R.drawable.ic_magnifier_broken_plus);

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        // Needs at least one tool. A count of -1 is drawn as ∞.
        int count = c_model.getTool().get(0).getCount();
        txtCustom1.setText(count == -1 ? "∞" : "" + count);
    }

    public void CustomDoctor(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        // ID 13 gets the self-heal icon and any other ID, which from CheckCustomizeCard is 7, the
        // mafia-and-self icon.
        if (c_model.getCharID() == 13) {
            ImageView imgCustom = (ImageView) findViewById(R.id.imgCustom1);
            imgCustom.setImageResource(R.drawable.ic_heal_self);
        } else {
            ImageView imgCustom = (ImageView) findViewById(R.id.imgCustom1);
            imgCustom.setImageResource(R.drawable.ic_heal_mafia_self);
        }

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        // Reads getCountSelf rather than getCount from the first tool, so the model needs at least
        // one tool; -1 is drawn as ∞.
        int self = c_model.getTool().get(0).getCountSelf();
        txtCustom1.setText(self == -1 ? "∞" : "" + self);
    }

    public void CustomSniper(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ImageView imgCustom = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom.setImageResource(R.drawable.ic_shot_normal);

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        // Needs at least one tool; -1 is drawn as ∞.
        int count = c_model.getTool().get(0).getCount();
        txtCustom1.setText(count == -1 ? "∞" : "" + count);
    }

    /**
     * Combines a first-tool count badge with the same lives badge as CustomRaeesMafia.
     */
    public void CustomKalantar(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ImageView imgCustom1 = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom1.setImageResource(R.drawable.ic_shot_kalantar);

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        int count = c_model.getTool().get(0).getCount();
        txtCustom1.setText(count == -1 ? "∞" : "" + count);


        findViewById(R.id.btnCustom2).setVisibility(VISIBLE);

        ImageView imgCustom2 = (ImageView) findViewById(R.id.imgCustom2);
        imgCustom2.setImageResource(R.drawable.ic_shield_normal);

        // Extra lives again: getLive minus one, shown as ∞ once the result is above 50.
        int live = c_model.getCharState().getLive() - 1;
        TextView txtCustom2 = (TextView) findViewById(R.id.txtCountCustom2);
        if (live > 50) {
            txtCustom2.setText("∞");
        } else {
            txtCustom2.setText("" + live);
        }
    }

    public void CustomBlackSmith(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ImageView imgCustom = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom.setImageResource(R.drawable.ic_shield_plus);

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        int count = c_model.getTool().get(0).getCount();
        // The count is printed as is, with no ∞ case for -1.
        txtCustom1.setText(count + "");

    }

    public void CustomGun(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ImageView imgCustom = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom.setImageResource(R.drawable.ic_gun);

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        int count = c_model.getTool().get(0).getCount();
        // Like CustomBlackSmith, the first tool's count is printed with no ∞ case.
        txtCustom1.setText(count + "");
    }

    public void CustomKaragahVije(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ImageView imgCustom = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom.setImageResource(R.drawable.ic_binoculars);

        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        int count = c_model.getTool().get(0).getCount();
        // Needs at least one tool; -1 is drawn as ∞.
        txtCustom1.setText(count == -1 ? "∞" : count + "");
    }

    /**
     * Uses only the first badge, showing a shield with the lives left beyond the character's own.
     */
    public void CustomGhatel(mCharacter_v2 c_model) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ImageView imgCustom1 = (ImageView) findViewById(R.id.imgCustom1);
        imgCustom1.setImageResource(R.drawable.ic_shield_normal);

        // For example live 3 shows 2; a result above 50 shows ∞.
        int live = c_model.getCharState().getLive() - 1;
        TextView txtCustom1 = (TextView) findViewById(R.id.txtCountCustom1);
        if (live > 50) {
            txtCustom1.setText("∞");
        } else {
            txtCustom1.setText("" + live);
        }
    }
}
