/*
 * Renders one player's row in the day-vote list and lets the moderator edit that player's vote
 * count. _RoleDayVoteAdapter calls OnStart for the first round (vote1) or OnStartFinal for the
 * final round (vote2) on each bind. A tap opens the global number keyboard, and the picked count
 * goes back through the adapter, which rebinds the row. A long press opens a message box whose
 * event marks the player with -2.
 */
package ir.taldevia.mafiaclassic.Main.DayVote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.Event1Box;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is inflated once in the constructor and all state lives in the Role_v2 passed to each
 * bind, so every bind must reset the clickability, alpha and listeners left over from a recycled
 * row.
 */
public class FragDayVote_Role_Item extends RelativeLayout {
    public FragDayVote_Role_Item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_day_vote_item, this, true);
    }

    /**
     * Vote1 encodes the display state: 0 or more is a count, -1 means no vote entered yet and
     * shows the no-vote icon, and -2 marks a dead player whose row is dimmed and disabled. The
     * count gets the red border once it reaches defcount; with defcount 3, a count of 4 is red and
     * a count of 2 is gray.
     */
    public void OnStart(Role_v2 Role, KickFace _parent, int defcount, int ListPosition, _RoleDayVoteAdapter _adapter, int liveCount) {
        TextView mName = findViewById(R.id.txtNameCard);
        mName.setText(Role.getUser().getName());

        TextView txtVote = findViewById(R.id.txtVote);
        TextView txtTitleVote = findViewById(R.id.txtTitleVote);
        txtVote.setText(Role.getVote1() + "");

        if (Role.getVote1() >= defcount) {
            txtVote.setBackgroundResource(R.drawable.oval_border_red);
        } else {
            txtVote.setBackgroundResource(R.drawable.oval_border_gray);
        }

        // These are reset because rows are recycled: a row last bound to a dead player would
        // otherwise stay dimmed and unclickable.
        setClickable(true);
        setAlpha(1);

        ImageView img = findViewById(R.id.imgRoleCard);
        // The listener is attached before the state check so that the -2 branch below can remove
        // it again.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choices run from 0 to liveCount-1, so a liveCount of 5 offers 0 to 4;
                // because each entry equals its own index, ints.get(index) is the same as index.
                List<Integer> ints = new ArrayList<>();
                for (int i = 0; i < liveCount; i++) {
                    ints.add(i);
                }

                // A row with no vote is first set to 0 and rebound through the adapter before the
                // keyboard opens.
                if (Role.getVote1() == -1) {
                    _adapter.onChangeItem(ListPosition, 0);
                }

                // The count's current text is passed as the keyboard's starting value, with a
                // title built from the player's name.
                MainActivity.getGlobal().showKeyBoardLayout(ints, txtVote.getText().toString(), "رای برای " + Role.getUser().getName(), R.color.colorYellow, 0, new PickEvent() {
                    @Override
                    public void onPick(int index) {
                        _adapter.onChangeItem(ListPosition, ints.get(index));

                    }
                });
            }
        });

        if (Role.getVote1() >= 0) {
            txtVote.setVisibility(View.VISIBLE);
            txtTitleVote.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);

        } else {

            txtVote.setVisibility(View.GONE);
            txtTitleVote.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            // Only -2 disables the row; any other negative value, such as -1, keeps it clickable
            // and shows the no-vote icon.
            if (Role.getVote1() == -2) {
                img.setImageResource(R.drawable.ic_card_dead);
                setAlpha(0.6f);
                setClickable(false);
                setOnClickListener(null);
            } else {
                img.setImageResource(R.drawable.ic_vote_false);
            }

        }

        // Returning true consumes the long press, so no click follows it. The event handed to the
        // message box sets vote1 to -2, the dead state handled above.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mAnimation.PressClick(view);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), Role, _parent, _adapter, new Event1Box() {
                    @Override
                    public void setEvent() {
                        Role.setVote1(-2);
                    }
                }));


                return true;
            }
        });

    }

    /**
     * Follows the same flow as OnStart but for the final round: it reads vote2 and writes it
     * through onChangeItemFinal, uses a red keyboard color, and also shows the first-round count.
     * It adds a -3 state that dims and disables the row like -2 but leaves the image empty.
     */
    public void OnStartFinal(Role_v2 Role, KickFace _parent, int defcount, int ListPosition, _RoleDayVoteAdapter _adapter, int liveCount) {

        // Only positive first-round counts are shown, and the text is cleared otherwise so that a
        // recycled row keeps no stale count.
        if (Role.getVote1() > 0) {
            TextView txtVoteCount1 = findViewById(R.id.txtVoteCount1);
            txtVoteCount1.setText(Role.getVote1() + " رای");
        } else {
            TextView txtVoteCount1 = findViewById(R.id.txtVoteCount1);
            txtVoteCount1.setText("");
        }


        TextView mName = findViewById(R.id.txtNameCard);
        mName.setText(Role.getUser().getName());

        TextView txtVote = findViewById(R.id.txtVote);
        TextView txtTitleVote = findViewById(R.id.txtTitleVote);
        txtVote.setText(Role.getVote2() + "");
        if (Role.getVote2() >= defcount) {
            txtVote.setBackgroundResource(R.drawable.oval_border_red);
        } else {
            txtVote.setBackgroundResource(R.drawable.oval_border_gray);
        }

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> ints = new ArrayList<>();
                for (int i = 0; i < liveCount; i++) {
                    ints.add(i);
                }

                if (Role.getVote2() == -1) {
                    _adapter.onChangeItemFinal(ListPosition, 0);
                }

                MainActivity.getGlobal().showKeyBoardLayout(ints, txtVote.getText().toString(), "رای برای " + Role.getUser().getName(), R.color.colorRed1, 0, new PickEvent() {
                    @Override
                    public void onPick(int index) {
                        _adapter.onChangeItemFinal(ListPosition, ints.get(index));

                    }
                });
            }
        });
        setAlpha(1);

        ImageView img = findViewById(R.id.imgRoleCard);
        if (Role.getVote2() >= 0) {
            txtVote.setVisibility(View.VISIBLE);
            txtTitleVote.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);

        } else {
            txtTitleVote.setVisibility(View.GONE);
            txtVote.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            if (Role.getVote2() == -2) {
                img.setImageResource(R.drawable.ic_card_dead);
                setAlpha(0.6f);
                setClickable(false);
                setOnClickListener(null);
            } else if (Role.getVote2() == -3) {
                // Resource id 0 clears the image view instead of showing an icon.
                img.setImageResource(0);
                setAlpha(0.6f);
                setClickable(false);
                setOnClickListener(null);
            } else {
                img.setImageResource(R.drawable.ic_vote_false);
            }

        }
        // The message box event marks the player dead for the final round by setting vote2 to -2.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mAnimation.PressClick(view);

                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext(), Role, _parent, _adapter, new Event1Box() {
                    @Override
                    public void setEvent() {
                        Role.setVote2(-2);
                    }
                }));


                return true;
            }
        });

    }

}
