/*
 * Builds one stone view that is bound in one of four ways: as a removable header stone, a
 * read-only review stone, a tappable event choice, or a custom-cast choice. Each way shows the
 * character's name and stone image and sends taps back to the parent it is given. In the header
 * way, removing a stone deletes every matching character from the shared baseItems list, lowers
 * parent counters, refreshes the parent's head adapter and hands the shorter list back.
 * OnLastForRemoveAll is a separate call that only adds the remove-all button.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Event1BoxCharacter;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.Review.CustomCast.FragDialogCustomCast;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.R;

import java.util.List;

public class FragSelectChar_Head_Item extends RelativeLayout {

    /**
     * item is stoneModels[position] as set by OnStart; baseItems is the caller's list of chosen
     * characters, and the removal below changes that same list in place.
     */
    StoneModel item;
    List<StoneModel> stoneModels;
    int position;
    List<mCharacter_v2> baseItems;

    public FragSelectChar_Head_Item(final Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_begin_selectchar_head_item, this, true);
    }

    public void OnStart(final List<StoneModel> db_stoneModels, int db_position, List<mCharacter_v2> db_baseItems, final FragSelectChar fragParent) {

        this.stoneModels = db_stoneModels;
        this.position = db_position;
        this.baseItems = db_baseItems;
        item = stoneModels.get(position);

        // Every bind hides the remove-all button first, so a reused row that OnLastForRemoveAll
        // had shown loses the button unless that method is called again after binding.
        findViewById(R.id.btnRemoveAll).setVisibility(GONE);

        ((TextView) findViewById(R.id.txtNameStone)).setText(item.getCharacter().getName());
        ((ImageView) findViewById(R.id.imgStone)).setImageResource(ResourceManager.initCharacter(item.getCharacter()).getStoneImg());
        // The count label appears only for multi characters, e.g. a count of 3 shows as "3"; for
        // single characters the label is hidden.
        if (item.getCharacter().isMulti()) {
            findViewById(R.id.txtStoneCount).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtStoneCount)).setText(item.getCount() + "");
        } else {
            findViewById(R.id.txtStoneCount).setVisibility(GONE);
            findViewById(R.id.imgStone).setOnClickListener(null);
        }

        // Tapping the stone opens the parent's dialog for this character, with true as the second
        // argument.
        findViewById(R.id.imgStone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                fragParent.ShowDialog(item.getCharacter(), true);
            }
        });

        findViewById(R.id.imgRemoveStone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mAnimation.PressClick(v);

                mSoundManager.getGlobal().ActionSelect();

                // Every entry with this character's ID is removed, not just one; i-- checks the
                // same index again because the next element shifts down. Example: IDs [6, 6, 9],
                // remove index 0 to get [6, 9], i goes back to 0, so the second 6 is removed too.
                for (int i = 0; i < baseItems.size(); i++) {
                    if (item.getCharacter().getCharID() == baseItems.get(i).getCharID()) {
                        baseItems.remove(i);
                        i--;

                        // Each removed copy lowers one parent counter by one: ID 6 lowers the
                        // mafia count and ID 15 the Shahrvand count, so the example above lowers
                        // the mafia count by 2; other IDs change no counter.
                        if (item.getCharacter().getCharID() == 6)
                            fragParent.setMafiaCount(fragParent.getMafiaCount() - 1);
                        else if (item.getCharacter().getCharID() == 15)
                            fragParent.setShahrvandCount(fragParent.getShahrvandCount() - 1);
                    }
                }

                // position is the index captured when the row was bound; after the removal notice
                // the adapter is given null items and then fully refreshed.
                fragParent.getHeadAdapter().notifyItemRemoved(position);
                fragParent.getHeadAdapter().changeItems(null);
                fragParent.getHeadAdapter().notifyDataSetChanged();

                // The parent receives the list after the removals, together with the removed
                // character.
                fragParent.changeSelectedCharacter(baseItems, item.getCharacter());


            }
        });

    }

    /**
     * In this read-only way the remove button is hidden; a tap anywhere on the row plays the
     * select sound and opens the review dialog for the stone's character.
     */
    public void OnStartReview(final StoneModel stone, final FragReview fragParent) {
        findViewById(R.id.btnRemoveAll).setVisibility(GONE);

        findViewById(R.id.imgRemoveStone).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtNameStone)).setText(stone.getCharacter().getName());
        ((ImageView) findViewById(R.id.imgStone)).setImageResource(ResourceManager.initCharacter(stone.getCharacter()).getStoneImg());
        if (stone.getCharacter().isMulti()) {
            findViewById(R.id.txtStoneCount).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtStoneCount)).setText(stone.getCount() + "");
        } else
            findViewById(R.id.txtStoneCount).setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();

                fragParent.ShowDialog(stone.getCharacter());
            }
        });


    }

    /**
     * Only the name and stone image are shown, with no count; a tap passes the character to
     * event.setEvent and plays no sound.
     */
    public void OnStartSalakhi(final mCharacter_v2 item, final Event1BoxCharacter event) {
        findViewById(R.id.btnRemoveAll).setVisibility(GONE);

        findViewById(R.id.imgRemoveStone).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtNameStone)).setText(item.getName());
        ((ImageView) findViewById(R.id.imgStone)).setImageResource(ResourceManager.initCharacter(item).getStoneImg());
        findViewById(R.id.txtStoneCount).setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                event.setEvent(item);
            }
        });


    }


    /**
     * A tap reports the position given here, not the character, to fragParent.onSelectChar.
     */
    public void OnStartCustomCast(final mCharacter_v2 character, final int position, final FragDialogCustomCast fragParent) {
        findViewById(R.id.btnRemoveAll).setVisibility(GONE);

        findViewById(R.id.imgRemoveStone).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtNameStone)).setText(character.getName());
        ((ImageView) findViewById(R.id.imgStone)).setImageResource(ResourceManager.initCharacter(character).getStoneImg());
        findViewById(R.id.txtStoneCount).setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();

                fragParent.onSelectChar(position);
            }
        });


    }

    /**
     * This is the only method that makes the remove-all button visible; tapping it asks the
     * adapter to remove all selected items.
     */
    public void OnLastForRemoveAll(final _StoneAdapter adapter) {
        findViewById(R.id.btnRemoveAll).setVisibility(VISIBLE);
        findViewById(R.id.btnRemoveAll).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                adapter.removeAllSelectItems();
            }
        });
    }

    /**
     * Pairs a character with how many of it are chosen; the count is shown only when the character
     * is multi.
     */
    public static class StoneModel {
        private mCharacter_v2 character;
        private int count;

        public StoneModel(mCharacter_v2 character, int count) {
            this.character = character;
            this.count = count;
        }

        public mCharacter_v2 getCharacter() {
            return character;
        }

        public void setCharacter(mCharacter_v2 character) {
            this.character = character;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
