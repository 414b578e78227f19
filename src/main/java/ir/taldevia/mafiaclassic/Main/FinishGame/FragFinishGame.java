/*
 * Shows the end-of-game screen for whichever side won. onCreate copies the players, roles,
 * characters and win state from SingletonGame into fields. onCreateView inflates the layout and
 * calls OnStart, which picks one of five win methods to set the title, border colour, icons, voice
 * line and list of winning players, then starts the staged animations. Only when the button bar's
 * animation ends does SetClickFinish wire the menu, exit, retry and history buttons. The back
 * press forwards to the menu handler installed there.
 */
package ir.taldevia.mafiaclassic.Main.FinishGame;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Review.FragReview;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.XViews.RelLightBorder;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class FragFinishGame extends mFragment {
    /**
     * Players, characters, roles and character IDs are the lists SingletonGame returns in
     * onCreate; the initial empty ArrayList for SelectedCharacter is replaced there.
     * SetClickFinish passes all four to the menu button, and the retry button passes users and
     * characters back to SingletonGame.
     */
    public List<User> UserSelected;
    public List<mCharacter_v2> SelectedCharacter = new ArrayList<>();
    private List<Role_v2> RoleSelected;
    private List<Integer> CharIDs;

    /**
     * At most one flag is true because all five come from one win-state value. A value outside 0
     * to 4 leaves all of them false, so OnStart sets no title, icons or list and the delayed
     * Runnable plays no win media.
     */
    public boolean isMafiaWin = false;
    public boolean isShahrWin = false;
    public boolean isJokerWin = false;
    public boolean isGhatelWin = false;
    public boolean isSherlockWin = false;

    /**
     * Size of the last saved game's state list, taken in OnStart and handed to
     * FragDaySpeak.setBtnMenu.
     */
    int CURRENT_STATE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, because OnStart reads these fields, and SingletonGame must
        // already hold the finished game's data.
        SelectedCharacter = SingletonGame.getGlobal().getSelectedCharacter();
        UserSelected = SingletonGame.getGlobal().getUserSelected();
        RoleSelected = SingletonGame.getGlobal().getRoleSelected();
        CharIDs = SingletonGame.getGlobal().getCharIDs();

        // The comparisons map the values as 0 mafia, 1 shahr, 2 joker, 3 ghatel and 4 sherlock;
        // for example, win state 3 makes only isGhatelWin true.
        this.isMafiaWin = SingletonGame.getGlobal().getWinState() == 0;
        this.isShahrWin = SingletonGame.getGlobal().getWinState() == 1;
        this.isJokerWin = SingletonGame.getGlobal().getWinState() == 2;
        this.isGhatelWin = SingletonGame.getGlobal().getWinState() == 3;
        this.isSherlockWin = SingletonGame.getGlobal().getWinState() == 4;


    }

    /**
     * Root view kept so the win methods, the animations and the click handlers can look up
     * children after onCreateView returns.
     */
    View parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_finish_game, container, false);

        // set navigation bar padding
        View relFinishGame = parent.findViewById(R.id.RelFinishGame);
        // Bottom padding equal to the navigation bar height keeps the content, including the
        // buttons, from sitting under that bar.
        relFinishGame.setPadding(0, 0, 0, Setting.getNavigationBarHeight(relFinishGame.getContext()));

        // OnStart looks up children of parent, so it has to come after the inflate.
        OnStart();

        return parent;
    }

    private void OnStart() {
        CURRENT_STATE = mLocalData.getLastGame().getStateList().size();

        RelLightBorder relLightBorder = parent.findViewById(R.id.RelLightBorder);
        // ViewGroups skip onDraw by default; clearing this flag lets the custom border draw
        // itself.
        relLightBorder.setWillNotDraw(false);

        // show the winning side with its players and roles
        if (this.isMafiaWin) {
            MafiaWin(relLightBorder);

        } else if (this.isShahrWin) {
            ShahrvandWin(relLightBorder);

        } else if (this.isGhatelWin) {
            GhatelWin(relLightBorder);

        } else if (this.isJokerWin) {
            JokerWin(relLightBorder);

        } else if (this.isSherlockWin) {
            SherlockWin(relLightBorder);
        }


        // Runs for every win state, including one that matched no branch above.
        ShowAnimation();

    }

    /**
     * Mafia side: a fixed title in red, seven mafia icons and one row for each role whose
     * character's team is 0.
     */
    private void MafiaWin(RelLightBorder relLightBorder) {
        mSoundManager.getGlobal().RaviWinMafia();

        ((TextView) parent.findViewById(R.id.txtFinish)).setText("تیم مافیا");
        ((TextView) parent.findViewById(R.id.txtFinish)).setTextColor(getResources().getColor(R.color.colorRed1));

        // Passes resource IDs for the dimensions and the colour, not pixel values; every win
        // method makes the same call and changes only the colour.
        relLightBorder.Init(R.dimen._5sdp, R.dimen._7sdp, R.color.colorRed1, R.dimen._3sdp);

        // Images
        ((ImageView) parent.findViewById(R.id.imgFinish1)).setImageResource(R.drawable.begin_icon_raees_mafia);
        ((ImageView) parent.findViewById(R.id.imgFinish2)).setImageResource(R.drawable.begin_icon_mafia);
        ((ImageView) parent.findViewById(R.id.imgFinish3)).setImageResource(R.drawable.begin_icon_natasha);

        // The fourth icon depends on the IsMatador setting stored for this context.
        if (mLocalData.IsMatador(requireContext()))
            ((ImageView) parent.findViewById(R.id.imgFinish4)).setImageResource(R.drawable.begin_icon_matador);
        else
            ((ImageView) parent.findViewById(R.id.imgFinish4)).setImageResource(R.drawable.begin_icon_blocker);

        ((ImageView) parent.findViewById(R.id.imgFinish5)).setImageResource(R.drawable.begin_icon_terrorist);
        ((ImageView) parent.findViewById(R.id.imgFinish6)).setImageResource(R.drawable.begin_icon_doctor_lecter);
        ((ImageView) parent.findViewById(R.id.imgFinish7)).setImageResource(R.drawable.begin_icon_spy);


        // Users
        List<FragFinishGame_Item.ModelFinishItem> Items = new ArrayList<>();
        // Rows keep RoleSelected order: roles A (team 0), B (team 1) and C (team 0) give rows A
        // then C. An empty role list gives an empty RecyclerView.
        for (int i = 0; i < RoleSelected.size(); i++) {
            // team = 0 => mafia , team = 1 => shahr
            if (RoleSelected.get(i).getCharacter().getTeam() == 0) {
                Items.add(new FragFinishGame_Item.ModelFinishItem(
                        0,
                        RoleSelected.get(i).getUser().getName(),
                        RoleSelected.get(i).getCharacter().getName()
                ));
            }
        }
        // Each row carries team 0, so FragFinishGame_Item colours the character name red.
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVUsers), new _AdapterFinishItem(Items));
    }

    /**
     * Mirrors MafiaWin for the shahr side, using light blue and seven shahr icons.
     */
    private void ShahrvandWin(RelLightBorder relLightBorder) {
        mSoundManager.getGlobal().RaviWinShahrvand();

        ((TextView) parent.findViewById(R.id.txtFinish)).setText("تیم شهروند");
        ((TextView) parent.findViewById(R.id.txtFinish)).setTextColor(getResources().getColor(R.color.colorLightBlue));

        relLightBorder.Init(R.dimen._5sdp, R.dimen._7sdp, R.color.colorLightBlue, R.dimen._3sdp);

        // Images
        ((ImageView) parent.findViewById(R.id.imgFinish1)).setImageResource(R.drawable.begin_icon_doctor);
        ((ImageView) parent.findViewById(R.id.imgFinish2)).setImageResource(R.drawable.begin_icon_karagah);
        ((ImageView) parent.findViewById(R.id.imgFinish3)).setImageResource(R.drawable.begin_icon_shahrvand);
        ((ImageView) parent.findViewById(R.id.imgFinish4)).setImageResource(R.drawable.begin_icon_ahoora);
        ((ImageView) parent.findViewById(R.id.imgFinish5)).setImageResource(R.drawable.begin_icon_kalantar);
        ((ImageView) parent.findViewById(R.id.imgFinish6)).setImageResource(R.drawable.begin_icon_keshish);
        ((ImageView) parent.findViewById(R.id.imgFinish7)).setImageResource(R.drawable.begin_icon_tirandaz);


        // Users
        List<FragFinishGame_Item.ModelFinishItem> Items = new ArrayList<>();
        // Same filter as MafiaWin with team 1; each row carries team 1, so names show in light
        // blue.
        for (int i = 0; i < RoleSelected.size(); i++) {
            // team = 0 => mafia , team = 1 => shahr
            if (RoleSelected.get(i).getCharacter().getTeam() == 1) {
                Items.add(new FragFinishGame_Item.ModelFinishItem(
                        1,
                        RoleSelected.get(i).getUser().getName(),
                        RoleSelected.get(i).getCharacter().getName()
                ));
            }
        }
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVUsers), new _AdapterFinishItem(Items));
    }

    /**
     * Single-character win: the title text, the icon and the voice line all follow the stored
     * Ghatel or Zoodiak choice. Only imgFinish1 is set, so the other icon slots keep whatever the
     * layout gives them.
     */
    private void GhatelWin(RelLightBorder relLightBorder) {

        ((TextView) parent.findViewById(R.id.txtFinish)).setText(mLocalData.GetNameGhatelOrZoodiak());
        ((TextView) parent.findViewById(R.id.txtFinish)).setTextColor(getResources().getColor(R.color.colorYellow));

        relLightBorder.Init(R.dimen._5sdp, R.dimen._7sdp, R.color.colorYellow, R.dimen._3sdp);

        // Images
        if (mLocalData.IsZoodiak(requireContext())) {
            ((ImageView) parent.findViewById(R.id.imgFinish1)).setImageResource(R.drawable.begin_icon_zoodiyak);
            mSoundManager.getGlobal().RaviWinZoodiak();
        } else {
            ((ImageView) parent.findViewById(R.id.imgFinish1)).setImageResource(R.drawable.begin_icon_ghatel);
            mSoundManager.getGlobal().RaviWinGhatel();
        }


        // Users
        List<FragFinishGame_Item.ModelFinishItem> Items = new ArrayList<>();
        for (int i = 0; i < RoleSelected.size(); i++) {
            // Only roles whose character ID is 17 are listed, with row team 3, which the item view
            // draws in yellow. If no role has that ID, the list is empty.
            if (RoleSelected.get(i).getCharacter().getCharID() == 17) {
                Items.add(new FragFinishGame_Item.ModelFinishItem(
                        3,
                        RoleSelected.get(i).getUser().getName(),
                        RoleSelected.get(i).getCharacter().getName()
                ));
            }
        }
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVUsers), new _AdapterFinishItem(Items));
    }

    /**
     * Same pattern as GhatelWin, with a fixed title, a single icon and character ID 16.
     */
    private void JokerWin(RelLightBorder relLightBorder) {
        mSoundManager.getGlobal().RaviWinJoker();

        ((TextView) parent.findViewById(R.id.txtFinish)).setText("جوکر");
        ((TextView) parent.findViewById(R.id.txtFinish)).setTextColor(getResources().getColor(R.color.colorYellow));

        relLightBorder.Init(R.dimen._5sdp, R.dimen._7sdp, R.color.colorYellow, R.dimen._3sdp);

        // Images
        ((ImageView) parent.findViewById(R.id.imgFinish1)).setImageResource(R.drawable.begin_icon_jocker);

        // Users
        List<FragFinishGame_Item.ModelFinishItem> Items = new ArrayList<>();
        for (int i = 0; i < RoleSelected.size(); i++) {
            if (RoleSelected.get(i).getCharacter().getCharID() == 16) {
                Items.add(new FragFinishGame_Item.ModelFinishItem(
                        3,
                        RoleSelected.get(i).getUser().getName(),
                        RoleSelected.get(i).getCharacter().getName()
                ));
            }
        }
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVUsers), new _AdapterFinishItem(Items));
    }

    /**
     * Same single-character pattern, filtering on character ID 27.
     */
    private void SherlockWin(RelLightBorder relLightBorder) {
        mSoundManager.getGlobal().RaviWinSherlock();

        ((TextView) parent.findViewById(R.id.txtFinish)).setText("شرلوک");
        ((TextView) parent.findViewById(R.id.txtFinish)).setTextColor(getResources().getColor(R.color.colorYellow));

        relLightBorder.Init(R.dimen._5sdp, R.dimen._7sdp, R.color.colorYellow, R.dimen._3sdp);

        // Images
        ((ImageView) parent.findViewById(R.id.imgFinish1)).setImageResource(R.drawable.begin_icon_sherlook);

        // Users
        List<FragFinishGame_Item.ModelFinishItem> Items = new ArrayList<>();
        for (int i = 0; i < RoleSelected.size(); i++) {
            if (RoleSelected.get(i).getCharacter().getCharID() == 27) {
                Items.add(new FragFinishGame_Item.ModelFinishItem(
                        3,
                        RoleSelected.get(i).getUser().getName(),
                        RoleSelected.get(i).getCharacter().getName()
                ));
            }
        }
        Setting.SetRecyclerAdapter(parent.findViewById(R.id.RVUsers), new _AdapterFinishItem(Items));

    }

    /**
     * Staggers the finish screen. The win media is queued for 1500 ms after this call, and the
     * title, border and player list get their own animations. When the button bar's animation
     * ends, it calls SetClickFinish.
     */
    private void ShowAnimation() {

        // Handler() binds to the looper of the calling thread, here the main thread during
        // onCreateView. The flags are read again when the Runnable fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FragFinishGame.this.isMafiaWin) {
                    mSoundManager.getGlobal().MafiaWinMedia();

                } else if (FragFinishGame.this.isShahrWin) {
                    mSoundManager.getGlobal().ShahrWinMedia();

                } else if (FragFinishGame.this.isGhatelWin) {
                    mSoundManager.getGlobal().GhatelWinMedia();

                } else if (FragFinishGame.this.isJokerWin) {
                    mSoundManager.getGlobal().JokerWinMedia();


                } else if (FragFinishGame.this.isSherlockWin) {
                    mSoundManager.getGlobal().SherlockWinMedia();

                }
            }
        }, 1500);

        mAnimation.TransAnimFinishFromTop(parent.findViewById(R.id.txtFinish), 2000, 800, -0.5f);
        mAnimation.ScaleAnimFinishCenter(parent.findViewById(R.id.RelLightBorder), 2000, 1000);

        mAnimation.Main_Show(parent.findViewById(R.id.RVUsers), 1000, 2500);
        // The buttons get their listeners only in onAnimationEnd, so taps made while the bar is
        // still animating trigger none of the handlers set in this file.
        mAnimation.TransAnimFinishFromTop(parent.findViewById(R.id.Rel2Button), 3500, 500, 0.5f).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SetClickFinish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Installs the menu handler on RelLightBorder through FragDaySpeak.setBtnMenu, passing the
     * game's lists and CURRENT_STATE, then sets the three bottom buttons.
     */
    public void SetClickFinish() {
        FragDaySpeak.setBtnMenu(
                parent.findViewById(R.id.RelLightBorder),
                CURRENT_STATE,
                RoleSelected,
                CharIDs,
                UserSelected,
                SelectedCharacter,
                null
        );

        // Exit empties the casts, marks the saved game finished, stops the main sound and replaces
        // this fragment with FragMain opened on the btnGame tab.
        parent.findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                SingletonGame.getGlobal().setCasts(new ArrayList<>());
                mLocalData.setFinishCurrentGame();

                mSoundManager.getGlobal().StopMain();
                MainActivity.getGlobal().FinishFragStartFrag(new FragMain().SetTab(R.id.btnGame));
            }
        });


        // Retry finishes the saved game as exit does, but writes the same characters and users
        // back into SingletonGame before opening FragReview. The next game then starts with this
        // lineup.
        parent.findViewById(R.id.btnRetryGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mLocalData.setFinishCurrentGame();

                mSoundManager.getGlobal().StopMain();
                SingletonGame.getGlobal().setCasts(new ArrayList<>());
                SingletonGame.getGlobal().setSelectChar(SelectedCharacter);
                SingletonGame.getGlobal().setUserSelected(UserSelected);
                MainActivity.getGlobal().FinishFragStartFrag(new FragReview());
            }
        });

        // History only marks the game finished; it opens no other fragment.
        parent.findViewById(R.id.btnHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mLocalData.setFinishCurrentGame();
            }
        });
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();

        // Reuses the menu handler that SetClickFinish puts on RelLightBorder. Before that has run,
        // callOnClick finds only whatever listener the view already has, and it returns false if
        // there is none.
        parent.findViewById(R.id.RelLightBorder).callOnClick();
    }
}
