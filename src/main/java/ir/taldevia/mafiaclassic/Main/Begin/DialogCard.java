/*
 * Shows the detail card for one game character inside a character-selection fragment and drives
 * its select, unlock and per-role option controls. INIT is the entry point. It bumps the initial
 * counter, fills the title, image, icons and text, then takes one of two paths. A single card gets
 * a select/remove button, possibly after a server cost check and a buy, shop or rewarded-video
 * flow; a counted card gets plus and minus buttons. Server replies arrive through IService
 * callbacks that compare a stamp with initial, so a reply meant for an earlier card is dropped.
 * Role options are chosen by character id and write picks either into the character inside a Realm
 * transaction or into mLocalData flags, each with a one-time ShowCase guide tracked by
 * mHelpStorage.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Response.CheckCharacterResult;
import ir.taldevia.mafiaclassic.Core.Response.MarketResult;
import ir.taldevia.mafiaclassic.Core.Service.MainService;
import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCase;
import ir.taldevia.mafiaclassic.General.ShowCase.ShowCaseItem;
import ir.taldevia.mafiaclassic.General.ShowCase.mHelpStorage;
import ir.taldevia.mafiaclassic.General.StrManager;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.ShopLayout;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ShowVideoActivity.OnVideo so the video screen can report cancel, reward or error back
 * to this view, through the static onVideo field that IsClose sets before starting it.
 */
public class DialogCard extends RelativeLayout implements ShowVideoActivity.OnVideo {


    /**
     * Used when the view is created from XML. The layout is inflated straight into this
     * RelativeLayout with attach set to true, so every findViewById in this class searches those
     * inflated children.
     */
    public DialogCard(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.dialog_rel_card, this, true);

        // RelHeadShop gets a top margin equal to the status bar height so the header row is not
        // drawn under the system status bar. The cast assumes its parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) findViewById(R.id.RelHeadShop).getLayoutParams();
        layoutParams.setMargins(0, Setting.getStatusBarHeight(getContext()), 0, 0);


        ((TextView) findViewById(R.id.txtCardContent)).setMovementMethod(new ScrollingMovementMethod());


    }
    // bumped on every INIT so that responses belonging to an earlier card are ignored
    int initial = 0;
    /**
     * Draws the dialog for character and must run before it is shown, and again whenever the shown
     * card or a role variant changes. The counter bump comes first so any pending reply is
     * discarded. The festival icon is reset next, since only isFestival turns it back on. After
     * that come the header, image, icons, the select/buy area, the description and the role
     * options. When isSetup is true, a single card is shown as open without asking the server.
     */
    public void INIT(final mCharacter_v2 character, FragSelectChar fragParent , boolean isSetup) {
        initial++;
        findViewById(R.id.icFestival).setVisibility(GONE);
        SetOtherClick(fragParent);
        SetTitle(character);
        ((ImageView) findViewById(R.id.imgCard)).setImageResource(ResourceManager.initCharacter(character).getBigImg());
        SetIcons(character);

        // Chooses single or counted controls. For a single card that is not yet open, this starts
        // a network request whose reply redraws the buy area later.
        isMultiManager(character, fragParent ,isSetup);

        // Resetting the scroll before the text is swapped makes every newly shown card start at
        // the top of its description.
        findViewById(R.id.txtCardContent).scrollTo(0, 0);
        ((TextView) findViewById(R.id.txtCardContent)).setText(Html.fromHtml(StrManager.GetContent(character)), TextView.BufferType.SPANNABLE);
        // Runs after the select area is drawn. It hides all three option buttons and then rebuilds
        // only those that belong to this character id.
        CheckCustomizeCard(character, fragParent,isSetup);

        // The select sound plays on every INIT, including the redraws triggered by the
        // role-variant switches of ids 2 and 17.
        mSoundManager.getGlobal().ActionSelect();
    }

    /**
     * Picks the control set from character.isMulti(). A single card gets the select/remove button.
     * It is drawn as open at once when its stored open flag is set or isSetup is true, and only
     * otherwise is the server asked what it costs. A counted card hides the shop header, buy
     * button and video button and shows the plus/minus counter instead.
     */
    public void isMultiManager(final mCharacter_v2 character, FragSelectChar fragParent ,boolean isSetup){

        if (!character.isMulti()) {

            findViewById(R.id.RelPlusMinus).setVisibility(GONE);
            findViewById(R.id.txtTitleOneTime).setVisibility(GONE);
            findViewById(R.id.btnSelectCard).setVisibility(VISIBLE);
            findViewById(R.id.imgBtnSelectCard).setVisibility(VISIBLE);
            // SetUseClick runs before the open/closed decision. A following Progress or IsClose
            // hides the select button again until the card is unlocked.
            SetUseClick(character, fragParent);

            // Both early branches pass false. The open flag is already stored, or the setup flow
            // needs no unlock, so nothing is written to Realm.
            if (character.isOpen()) {
                IsOpen(false ,character);
            }else if (isSetup){
                IsOpen(false ,character);
            }else {
                CheckCharacterCost(character, fragParent);
            }
        }

        else {

            findViewById(R.id.RelPlusMinus).setVisibility(VISIBLE);
            // The rotating animation on the select image is cleared before hiding it, since an
            // earlier single card may have started it.
            findViewById(R.id.imgBtnSelectCard).clearAnimation();
            findViewById(R.id.btnSelectCard).setVisibility(GONE);
            findViewById(R.id.imgBtnSelectCard).setVisibility(GONE);
            findViewById(R.id.RelHeadShop).setVisibility(GONE);
            findViewById(R.id.txtTitleOneTime).setVisibility(GONE);
            findViewById(R.id.btnBuyChar).setVisibility(GONE);
            findViewById(R.id.btnOpenCharWithVideo).setVisibility(GONE);
            CheckMinusPlus(character, fragParent );
        }
    }
    /**
     * Draws the unlocked state: the select button with its rotating image, the role icons shown,
     * and the shop header, price button and video button hidden. With updateOpen true, the open
     * flag is first written to the Realm object, so later INIT calls skip the server check.
     * Callers pass true only after the cost reply says no purchase is needed, or after a purchase
     * succeeds.
     */
    private void IsOpen(boolean updateOpen , mCharacter_v2 character) {
        if (updateOpen) {
            // The setter sits inside a Realm write transaction, the same begin/commit pairing
            // every write to character in this class uses.
            mLocalData.getRealm().beginTransaction();
            character.setOpen(true);
            mLocalData.getRealm().commitTransaction();
        }
        findViewById(R.id.RelHeadShop).setVisibility(GONE);
        findViewById(R.id.txtTitleOneTime).setVisibility(GONE);
        findViewById(R.id.btnSelectCard).setVisibility(VISIBLE);
        findViewById(R.id.imgBtnSelectCard).setVisibility(VISIBLE);
        mAnimation.RotateInfinateButtonNormal(findViewById(R.id.imgBtnSelectCard));
        findViewById(R.id.RelIconsCard).setVisibility(VISIBLE);

        findViewById(R.id.btnBuyChar).setVisibility(GONE);
        findViewById(R.id.btnOpenCharWithVideo).setVisibility(GONE);


    }

    /**
     * Asks the server whether the current card still has to be bought. The anonymous IService both
     * sends the request and receives the reply, so Error can resend this very object on retry. The
     * reply selects one of three states: purchase needed during a festival (shown open, festival
     * icon visible), purchase needed (locked state via IsClose), or already owned (open, and
     * stored as open).
     */
    private void CheckCharacterCost(final mCharacter_v2 character, final FragSelectChar fragParent) {

        new IService<Integer, CheckCharacterResult>()
        {
            // Each request keeps its own stamp, so a later INIT for another card cannot
            // restamp it. A retry stamps it again.
            int reqInit;

            @Override
            public void SendRequest(Integer integer) {
                // Example of the stamp check in both callbacks: stamp 4 is taken here, the user
                // opens another card so initial becomes 5, and when the reply arrives 4 != 5, so
                // it is ignored.
                reqInit = initial;

                // Progress shows the spinner and removes the buy button's listener, so taps do
                // nothing until this request answers.
                Progress();
                MainService.CharacterCost(integer,this);
            }

            @Override
            public void OnSucceed(CheckCharacterResult result) {

                if (reqInit != initial)
                    return;
                // The festival flag is only consulted when a purchase is needed. An owned card
                // goes straight to IsOpen(true), which stores the open flag.
                if (result.isNeedToBuy()) {
                    if (result.isFestival()){
                        isFestival(character);
                    }else
                        IsClose(result, character, fragParent);
                }
                else
                    IsOpen(true, character);
            }

            @Override
            public void OnError(String msg, int errorid) {
                if (reqInit != initial)
                    return;
                // On failure the buy area turns into a retry button bound to this same request
                // object and character id.
                Error(this,character.getCharID());
            }
        }.SendRequest(character.getCharID());


    }

    /**
     * Shows the card as usable without storing it as open, so the next INIT asks the server again.
     * It also makes the festival icon visible; tapping the icon shows a one-button message that
     * includes the character name.
     */
    private void isFestival(final mCharacter_v2 character){

        IsOpen(false, character);
        findViewById(R.id.icFestival).setVisibility(VISIBLE);
        findViewById(R.id.icFestival).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).OneButtonMessage("جشنواره مافیاپلاس \n"+ character.getName()+ " به صورت موقت برای شما باز شده تا با این نقش بازی کنین و لذت ببرید!"));
            }
        });
    }


    /**
     * Puts the buy area into a loading state. Of the select and buy controls, btnBuyChar is the
     * only one left visible, with its label hidden and only the progress bar showing. Its listener
     * is cleared so a tap during a request cannot start a second purchase or retry.
     */
    private void Progress() {

        findViewById(R.id.RelHeadShop).setVisibility(GONE);
        findViewById(R.id.txtTitleOneTime).setVisibility(GONE);
        findViewById(R.id.btnSelectCard).setVisibility(GONE);
        findViewById(R.id.imgBtnSelectCard).clearAnimation();
        findViewById(R.id.imgBtnSelectCard).setVisibility(INVISIBLE);
        findViewById(R.id.RelIconsCard).setVisibility(INVISIBLE);
        findViewById(R.id.btnBuyChar).setVisibility(VISIBLE);
        findViewById(R.id.btnOpenCharWithVideo).setVisibility(GONE);

        findViewById(R.id.btnBuyChar).setOnClickListener(null);
        findViewById(R.id.txtOpenChar).setVisibility(INVISIBLE);
        findViewById(R.id.imgOpenChar).setVisibility(GONE);
        findViewById(R.id.txtOpenCharPrice).setVisibility(GONE);
        findViewById(R.id.progressOpenChar).setVisibility(VISIBLE);
    }
    /**
     * Draws the locked state from a cost reply. It shows the current balance in the header and the
     * price on btnBuyChar, and hides the select button and role icons. It is called again with the
     * updated result after a shop purchase, so all its listeners are rebound each time.
     */
    private void IsClose(final CheckCharacterResult result, final mCharacter_v2 character, final FragSelectChar fragParent) {

        findViewById(R.id.RelHeadShop).setVisibility(VISIBLE);
        findViewById(R.id.txtTitleOneTime).setVisibility(VISIBLE);
        findViewById(R.id.txtCurrentDollar).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.txtCurrentDollar)).setText(result.getCurrentProduct() + "");
        findViewById(R.id.btnSelectCard).setVisibility(GONE);
        findViewById(R.id.imgBtnSelectCard).clearAnimation();
        findViewById(R.id.imgBtnSelectCard).setVisibility(INVISIBLE);
        findViewById(R.id.RelIconsCard).setVisibility(INVISIBLE);
        findViewById(R.id.btnBuyChar).setVisibility(VISIBLE);

        // The video unlock button is shown only when the reply's advertise item has a non-empty
        // video URL.
        if (result.getAdvertise().getVideoUrl().equals(""))
            findViewById(R.id.btnOpenCharWithVideo).setVisibility(GONE);
        else
            findViewById(R.id.btnOpenCharWithVideo).setVisibility(VISIBLE);

        findViewById(R.id.btnOpenCharWithVideo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity is started with a plain Intent, so the callback target, character
                // and ad item are handed over through ShowVideoActivity's static fields, which
                // must be set before startActivity. The outcome comes back through CancelVideo,
                // VideoRewarded or OnErrorVideo.
                ShowVideoActivity.onVideo = DialogCard.this;
                ShowVideoActivity.character = character;
                ShowVideoActivity.advertiseItem = result.getAdvertise();
                MainActivity.getGlobal().startActivity(new Intent(MainActivity.getGlobal(), ShowVideoActivity.class));

            }
        });
        findViewById(R.id.btnBuyChar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Affordability test: the price (getProductCount) is compared with the balance
                // (getCurrentProduct), and an equal amount is enough. Example: price 50 with
                // balance 50 buys directly; price 50 with balance 30 opens the mini shop.
                if (result.getProductCount() <= result.getCurrentProduct()) {
                    OpenCharacterAction(character, fragParent);

                } else {
                    // The shop callback animates the header counter up, stores the new balance in
                    // result and redraws with IsClose. The next tap therefore compares the price
                    // with the new balance: a balance raised from 30 to 80 lets a price of 50 go
                    // through.
                    MainActivity.getGlobal().AddFrag(new MiniShopFragment(fragParent, new ShopLayout.ChangeUISucceedShop() {
                        @Override
                        public void OnSucceedStore(int currentDollar) {
                            Setting.SetCounterPlusTextView((TextView) findViewById(R.id.txtCurrentDollar), currentDollar);

                            result.setCurrentProduct(currentDollar);
                            IsClose(result, character, fragParent);
                        }

                        @Override
                        public boolean GetStoreControl() {
                            // The shop reads its store-control flag from the cost reply kept by
                            // this closure.
                            return result.isStoreControl();
                        }
                    }));
                }
            }
        });

        // Restores the open label, coin image and price that Progress or Error hid, and removes
        // the spinner.
        findViewById(R.id.txtOpenChar).setVisibility(VISIBLE);
        ((TextView)findViewById(R.id.txtOpenChar)).setText("بازکردن");
        findViewById(R.id.imgOpenChar).setVisibility(VISIBLE);
        findViewById(R.id.txtOpenCharPrice).setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.txtOpenCharPrice)).setText(result.getProductCount() + "");
        findViewById(R.id.progressOpenChar).setVisibility(GONE);

    }

    /**
     * Sends the purchase request for the current card, with the same initial-stamp guard as the
     * cost check. On success the card is stored as open. Because IsOpen hides the shop header, the
     * header is shown again so the balance can animate down to the dollar count in the reply. On a
     * refused purchase the cost check runs again, so the buy area shows the server's current price
     * and balance.
     */
    private void OpenCharacterAction(final mCharacter_v2 character, final FragSelectChar fragParent) {

        new IService<Integer, MarketResult>()
        {
            int reqInit;

            @Override
            public void SendRequest(Integer integer) {
                // The stamp is taken at send time, including a resend from Error, so only the
                // reply to the latest request for this card is acted on.
                reqInit = initial;
                Progress();

                MainService.OpenCharacter(integer,this);
            }

            @Override
            public void OnSucceed(MarketResult result) {
                if (reqInit != initial)
                    return;
                if (result.isSucceed()) {
                    IsOpen(true, character);

                    findViewById(R.id.RelHeadShop).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtCurrentDollar).setVisibility(View.VISIBLE);
                    Setting.SetCounterMinusTextView((TextView) findViewById(R.id.txtCurrentDollar), result.getDollarCount());

                } else {
                    // A refused purchase is answered by redrawing from a fresh cost check rather
                    // than by a message.
                    CheckCharacterCost(character, fragParent);
                }
            }

            @Override
            public void OnError(String msg, int errorid) {
                if (reqInit != initial)
                    return;
                Error(this,character.getCharID());

            }
        }.SendRequest(character.getCharID());


    }

    /**
     * Turns btnBuyChar into a retry button that sends the same request object again with the same
     * argument. A retry stamps the request's reqInit again with the current initial. The listener
     * set in Progress is null, so the retry only responds once this error state is shown.
     */
    private <U,T> void Error(final IService<U, T> service,U reqModel) {

        // Hides the same controls as Progress but leaves the spinner off, so the retry button is
        // the one control that responds.
        findViewById(R.id.RelHeadShop).setVisibility(GONE);
        findViewById(R.id.txtTitleOneTime).setVisibility(GONE);
        findViewById(R.id.btnSelectCard).setVisibility(GONE);
        findViewById(R.id.imgBtnSelectCard).clearAnimation();
        findViewById(R.id.imgBtnSelectCard).setVisibility(INVISIBLE);
        findViewById(R.id.RelIconsCard).setVisibility(INVISIBLE);

        findViewById(R.id.btnBuyChar).setVisibility(VISIBLE);
        findViewById(R.id.btnOpenCharWithVideo).setVisibility(GONE);

        findViewById(R.id.btnBuyChar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // SendRequest shows Progress again, and Progress also clears this listener until
                // the new reply arrives.
                service.SendRequest(reqModel);

            }
        });

        // txtOpenChar switches to the retry label, while the coin image and price stay hidden.
        findViewById(R.id.txtOpenChar).setVisibility(VISIBLE);
        ((TextView)findViewById(R.id.txtOpenChar)).setText("تلاش مجدد");
        findViewById(R.id.imgOpenChar).setVisibility(GONE);
        findViewById(R.id.txtOpenCharPrice).setVisibility(GONE);
        findViewById(R.id.progressOpenChar).setVisibility(GONE);
    }

    /**
     * The title colour follows the team value: 0 gives colorRed1, 1 gives colorLightBlue, and any
     * other value gives colorYellow.
     */
    private void SetTitle(mCharacter_v2 character) {
        TextView txtTitleCard = (TextView) findViewById(R.id.txtTitleCard);
        txtTitleCard.setText(character.getName());

        if (character.getTeam() == 0)
            txtTitleCard.setTextColor(getResources().getColor(R.color.colorRed1));

        else if (character.getTeam() == 1)
            txtTitleCard.setTextColor(getResources().getColor(R.color.colorLightBlue));

        else
            txtTitleCard.setTextColor(getResources().getColor(R.color.colorYellow));
    }

    /**
     * Fills two icon sets. The icTool_n views take their icons from ResourceManager.getCardIcons
     * by character id. The icCard_n views take theirs from the resource object that initCharacter
     * returns. Views are found by tag, so list entry i-1 goes to the view whose tag ends in i.
     */
    private void SetIcons(mCharacter_v2 character) {

        ((ImageView) findViewById(R.id.icTool_1)).setImageResource(0);
        ((ImageView) findViewById(R.id.icTool_2)).setImageResource(0);
        ((ImageView) findViewById(R.id.icCard_1)).setImageResource(0);
        ((ImageView) findViewById(R.id.icCard_2)).setImageResource(0);

        // The four views were cleared with resource 0 just above, so a card with fewer icons than
        // the previous one leaves the extra slots empty.
        RealmList<Integer> cardIcons = ResourceManager.getCardIcons(character.getCharID());

        // Example: a two-entry list fills icTool_1 and icTool_2, and an empty list leaves all
        // slots cleared.
        for (int i=1 ; i<= cardIcons.size() ; i++) {
            ImageView imageView =((ImageView) findViewWithTag("icTool_" + i));
                imageView.setImageResource(cardIcons.get(i - 1));
            }


        // Same tag scheme for the icCard_n views, using the icon list of the character's resource
        // object.
        for (int i=1 ; i<= ResourceManager.initCharacter(character).getCardIcons().size() ; i++)
            ((ImageView) findViewWithTag("icCard_"+i)).setImageResource(ResourceManager.initCharacter(character).getCardIcons().get(i-1));
    }

    /**
     * Shows the counter for a counted card and rebinds plus and minus. The count comes from
     * fragParent: getMafiaCount() for character id 6 and getShahrvandCount() for every other id.
     * Minus is hidden at zero. Plus is hidden once the selected list size equals getUserCount(),
     * for example 10 selected with 10 users. Each click calls this method again, so the count and
     * button visibility follow the parent's list.
     */
    public void CheckMinusPlus(final mCharacter_v2 character, final FragSelectChar fragParent ) {
        int selectedCount;
        if (character.getCharID() == 6) {
            selectedCount = fragParent.getMafiaCount() ;
        } else {
            selectedCount = fragParent.getShahrvandCount() ;
        }

        ((TextView) findViewById(R.id.txtCountChar)).setText(selectedCount + "");

        // Both buttons are made visible first, so a button hidden by an earlier state comes back
        // once its condition no longer holds.
        findViewById(R.id.btnMinusChar).setVisibility(VISIBLE);
        findViewById(R.id.btnPlusChar).setVisibility(VISIBLE);

        if (selectedCount == 0) {
            findViewById(R.id.btnMinusChar).clearAnimation();
            findViewById(R.id.btnMinusChar).setVisibility(GONE);
        }
        if (fragParent.getSelectedCharacter().size() == fragParent.getUserCount()) {
            findViewById(R.id.btnPlusChar).clearAnimation();
            findViewById(R.id.btnPlusChar).setVisibility(GONE);
        }

        findViewById(R.id.btnPlusChar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                // USE_CARD adds one more copy of the character, and the refresh that follows reads
                // the new count back from fragParent.
                USE_CARD(character, fragParent);
                CheckMinusPlus(character, fragParent);
                // Reaching the user count closes the dialog. The plus listener is removed first so
                // a further tap cannot push the list past the count.
                if (fragParent.getSelectedCharacter().size() == fragParent.getUserCount()) {
                    findViewById(R.id.btnPlusChar).setOnClickListener(null);
                    fragParent.HideDialog();
                }
            }
        });
        findViewById(R.id.btnMinusChar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionCancel();
                // Removal is left to fragParent, which decides which entry for this character
                // goes.
                fragParent.removeFromItems(character);
                CheckMinusPlus(character, fragParent);
            }
        });


    }

    /**
     * Both the background area and the close button hide the dialog. Each clears its own listener
     * on the first tap so a double tap cannot call HideDialog twice. INIT rebinds them every time.
     */
    private void SetOtherClick(final FragSelectChar fragParent ) {
        findViewById(R.id.RelBackCard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setOnClickListener(null);
                fragParent.HideDialog();
                mSoundManager.getGlobal().ActionCancel();
            }
        });

        findViewById(R.id.btnCloseCard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                v.setOnClickListener(null);
                fragParent.HideDialog();
                mSoundManager.getGlobal().ActionCancel();
            }
        });
    }

    /**
     * Makes btnSelectCard a toggle based on whether a character with the same id is already in
     * fragParent's selected list. The first match gives the remove label in colorRed1 and returns
     * at once. With no match the button gets the select label in colorWhite. Either click clears
     * its own listener before hiding the dialog, so the card cannot be added or removed twice.
     */
    private void SetUseClick(final mCharacter_v2 character, final FragSelectChar fragParent) {
        // The rotation starts here for every single card. Progress, IsClose and Error clear it
        // again while the card is locked.
        mAnimation.RotateInfinateButtonNormal(findViewById(R.id.imgBtnSelectCard));
        // Matching is by getCharID, since USE_CARD stores new objects rather than the instance
        // shown here.
        for (int i = 0; i < fragParent.getSelectedCharacter().size(); i++) {
            if (character.getCharID() == fragParent.getSelectedCharacter().get(i).getCharID()) {

                ((TextView) findViewById(R.id.btnSelectCard)).setText("حذف");
                ((TextView) findViewById(R.id.btnSelectCard)).setTextColor(getResources().getColor(R.color.colorRed1));
                findViewById(R.id.btnSelectCard).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAnimation.PressClick(v);
                        fragParent.removeFromItems(character);
                        mSoundManager.getGlobal().ActionCancel();
                        v.setOnClickListener(null);
                        fragParent.HideDialog();

                    }
                });
                return;
            }
        }
        ((TextView) findViewById(R.id.btnSelectCard)).setText("انتخاب");
        ((TextView) findViewById(R.id.btnSelectCard)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.btnSelectCard).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                USE_CARD(character, fragParent);
                v.setOnClickListener(null);
                fragParent.HideDialog();
                mSoundManager.getGlobal().ActionSelect();
            }
        });
    }

    /**
     * Adds a new mCharacter_v2 built from character to the selected list, not the shown object
     * itself. The head adapter's changeItems result picks the refresh. A return of -1 triggers a
     * full notifyDataSetChanged. Any other index is announced as an insertion, followed by a
     * change over every item, so the rows after it rebind at their new positions. The parent is
     * told last, with the whole list and the added object.
     */
    private void USE_CARD(final mCharacter_v2 character ,final FragSelectChar fsc) {

        mCharacter_v2 charCopy = new mCharacter_v2(character);

        fsc.getSelectedCharacter().add(charCopy);
        int newHeadIndex = fsc.getHeadAdapter().changeItems(charCopy);
        if (newHeadIndex == -1)
            fsc.getHeadAdapter().notifyDataSetChanged();
        else {
            fsc.getHeadAdapter().notifyItemInserted(newHeadIndex);
            fsc.getHeadAdapter().notifyItemRangeChanged(0, fsc.getHeadAdapter().getItemCount());
        }

        fsc.changeSelectedCharacter(fsc.getSelectedCharacter(), charCopy);

    }

    /**
     * All three option buttons are hidden first. The character id then selects at most one Custom
     * method: ids 1, 2, 3, 7, 13, 10, 11, 8, 21, 23 and 17 each have one, and any other id shows
     * no options. Each Custom method makes visible only the buttons it binds.
     */
    private void CheckCustomizeCard(final mCharacter_v2 character, final FragSelectChar fsc,boolean isSetup ) {

        findViewById(R.id.btnCustom1).setVisibility(GONE);
        findViewById(R.id.btnCustom2).setVisibility(GONE);
        findViewById(R.id.btnCustom3).setVisibility(GONE);
        if (character.getCharID() == 1)
            CustomRaeesMafia(character);

        else if (character.getCharID() == 2)
            CustomBlockerMatador(character, fsc,isSetup);
        else if (character.getCharID() == 3)
            CustomSharlatan(character);
        else if (character.getCharID() == 7)
            CustomDoctorLecter(character);
        else if (character.getCharID() == 13)
            CustomDoctor(character);
        else if (character.getCharID() == 10)
            CustomSniper(character);
        else if (character.getCharID() == 11)
            CustomKalantar(character);
        else if (character.getCharID() == 8)
            CustomBlackSmith(character);
        else if (character.getCharID() == 21)
            CustomGunSmith(character);
        else if (character.getCharID() == 23)
            CustomKaragahVije(character);
        else if (character.getCharID() == 17)
            CustomGhatel(character, fsc,isSetup);

    }

    /**
     * Id 1 gets three options: the MinesInq count on its state, night armor stored in Live, and an
     * on/off flag kept by mLocalData rather than on the character.
     */
    public void CustomRaeesMafia(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        findViewById(R.id.btnCustom2).setVisibility(VISIBLE);
        findViewById(R.id.btnCustom3).setVisibility(VISIBLE);

        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_magnifier_broken);
        ((ImageView) findViewById(R.id.imgCustom2)).setImageResource(R.drawable.ic_shield_normal);
        ((ImageView) findViewById(R.id.imgCustom3)).setImageResource(R.drawable.ic_hese_sheshom);

        CheckHelpRaeesMafia();

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        // -1 is shown as ∞, the same convention this class uses for every count that offers -1.
        txtCustom1.setText(character.getCharState().getMinesInq() == -1 ? "∞" : "" + character.getCharState().getMinesInq());
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                // The picker offers -1 to 4, and onPick receives an index into this list rather
                // than the value itself.
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(-1);
                keyboardValues.add(0);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);
                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "استعلام منفی", R.color.colorGreen1, R.drawable.ic_magnifier_broken, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        // The Realm write and the label update happen inside one transaction.
                        mLocalData.getRealm().beginTransaction();
                        character.getCharState().setMinesInq(keyboardValues.get(indexValue));
                        String value = keyboardValues.get(indexValue) == -1 ? "∞" : "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

        // Live holds armor plus one, so the label shows getLive() - 1, and anything above 50 is
        // shown as ∞. Example: Live 100 gives 99, shown as ∞; Live 3 shows 2.
        int countLive = character.getCharState().getLive() - 1;
        final TextView txtCustom2 = ((TextView) findViewById(R.id.txtCountCustom2));
        if (countLive > 50)
            txtCustom2.setText("∞");
        else
            txtCustom2.setText("" + countLive);
        findViewById(R.id.btnCustom2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValuess = new ArrayList<>();
                // 99 is offered first and stands for the ∞ armor setting, because values above 50
                // print as ∞.
                keyboardValuess.add(99);
                keyboardValuess.add(0);
                keyboardValuess.add(1);
                keyboardValuess.add(2);
                keyboardValuess.add(3);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValuess, txtCustom2.getText().toString(), "زره در شب", R.color.colorGreen1, R.drawable.ic_shield_normal, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        // The choice plus one goes back into Live: choosing 0 stores 1, and
                        // choosing 99 stores 100.
                        character.getCharState().setLive(keyboardValuess.get(indexValue) + 1);
                        if (keyboardValuess.get(indexValue) > 50)
                            txtCustom2.setText("∞");
                        else
                            txtCustom2.setText("" + keyboardValuess.get(indexValue));
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

        // When the card is drawn, the third option's text and colour follow the stored flag.
        boolean isHesseSeshom = mLocalData.IsHesseSeshom(getContext());
        final TextView txtCustom3 = ((TextView) findViewById(R.id.txtCountCustom3));

        if (isHesseSeshom) {
            txtCustom3.setText("حس ششم");
            txtCustom3.setTextColor(getResources().getColor(R.color.colorYellow));
        } else {
            txtCustom3.setText("غیرفعال");
            txtCustom3.setTextColor(getResources().getColor(R.color.colorRed1));
        }

        findViewById(R.id.btnCustom3).setOnClickListener(new OnClickListener() {
            // The listener keeps its own copy of the flag, read once when the listener is created.
            // Each tap flips and saves it, so repeated taps alternate even without a redraw.
            boolean hesseSeshom = mLocalData.IsHesseSeshom(getContext());

            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                hesseSeshom = !hesseSeshom;
                mLocalData.SetHesseSeshom(getContext(), hesseSeshom);

                if (hesseSeshom) {
                    txtCustom3.setText("حس ششم");
                    txtCustom3.setTextColor(getResources().getColor(R.color.colorYellow));
                } else {
                    txtCustom3.setText("غیرفعال");
                    txtCustom3.setTextColor(getResources().getColor(R.color.colorRed1));
                }
            }
        });
    }

    /**
     * Id 3 has one option: the Count of its first tool, with choices -1 and 1 to 4 (no 0 is
     * offered), and -1 shown as ∞. getTool().get(0) expects the character to have at least one
     * tool.
     */
    public void CustomSharlatan(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);

        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_magnifier_broken_plus);

        CheckHelpSharlatan();

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCount() == -1 ? "∞" : character.getTool().get(0).getCount() + "");
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(-1);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد شب های عملیات", R.color.colorGreen1, R.drawable.ic_magnifier_broken_plus, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        // The write to the first tool and the label change share one Realm
                        // transaction.
                        character.getTool().get(0).setCount(keyboardValues.get(indexValue));
                        String value = keyboardValues.get(indexValue) == -1 ? "∞" : "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

    }

    /**
     * Id 2 switches between two variants held in an mLocalData flag, and the flag chooses the icon
     * and label. A tap saves the opposite value and re-runs INIT. That redraw rebuilds this
     * listener with the new flag, because the captured matador value is fixed for the lifetime of
     * each listener.
     */
    public void CustomBlockerMatador(final mCharacter_v2 character, final FragSelectChar fsc,boolean isSetup) {
        final boolean matador = mLocalData.IsMatador(getContext());
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        if (matador)
            ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.begin_stone_blocker);
        else
            ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.begin_stone_matador);

        CheckHelpBlocker();

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(matador ? "بلاکر" : "ماتادور");
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mLocalData.SetIsMatador(getContext(), !matador);

                // Re-running INIT also bumps initial and, for a single card that is not open,
                // sends a new cost request.
                INIT(character, fsc,isSetup);

                // The head adapter and every main list adapter are refreshed so the lists around
                // the dialog redraw after the switch.
                fsc.getHeadAdapter().notifyDataSetChanged();

                for (int i=0 ; i<fsc.getListMainAdapter().size() ; i++){
                    fsc.getListMainAdapter().get(i).notifyDataSetChanged();
                }


            }
        });

    }

    /**
     * Id 7 has one option: the CountSelf of its first tool, with choices -1 and 1 to 4, and -1
     * shown as ∞. It passes true to CheckHelpDoctor so the guide leaves out btnCustom2, which this
     * card does not show.
     */
    public void CustomDoctorLecter(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_heal_mafia_self);
        CheckHelpDoctor(true);

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCountSelf() == -1 ? "∞" : character.getTool().get(0).getCountSelf() + "");

        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(-1);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد درمان خودش", R.color.colorGreen1, R.drawable.ic_heal_mafia_self, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getTool().get(0).setCountSelf(keyboardValues.get(indexValue));
                        String value = keyboardValues.get(indexValue) == -1 ? "∞" : "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

    }

    /**
     * Id 13 has the same CountSelf option as id 7, plus a second button whose label comes from the
     * value returned by mLocalData.GetCountLiveForTwoHeal.
     */
    public void CustomDoctor(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_heal_self);

        CheckHelpDoctor(false);

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCountSelf() == -1 ? "∞" : character.getTool().get(0).getCountSelf() + "");

        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(-1);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد درمان خودش", R.color.colorGreen1, R.drawable.ic_heal_self, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getTool().get(0).setCountSelf(keyboardValues.get(indexValue));
                        String value = keyboardValues.get(indexValue) == -1 ? "∞" : "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

        // The stored value maps to a label. 99 gives "1 ∞" and 1 gives "2 ∞". Any other value n
        // gives entry n - 3, so 5 gives "2 > 5" and 10 gives "2 > 10".
        final int countLiveHeal = mLocalData.GetCountLiveForTwoHeal();
        findViewById(R.id.btnCustom2).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom2)).setImageResource(R.drawable.ic_custom_heal);
        final List<String> valuesCl = new ArrayList<String>();
        valuesCl.add("1 ∞");
        valuesCl.add("2 ∞");
        valuesCl.add("2 > 5");
        valuesCl.add("2 > 6");
        valuesCl.add("2 > 7");
        valuesCl.add("2 > 8");
        valuesCl.add("2 > 9");
        valuesCl.add("2 > 10");

        final TextView txtCustom2 = ((TextView) findViewById(R.id.txtCountCustom2));
        String value;
        if (countLiveHeal == 99)
            value = valuesCl.get(0);
        else if (countLiveHeal == 1)
            value = valuesCl.get(1);
        else
            value = valuesCl.get(countLiveHeal - 3);
        txtCustom2.setText("" + value);

        findViewById(R.id.btnCustom2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();

                // The choices for this button come from showKeyBoardCountHealDoctor. The onPick
                // here only sets the label from valuesCl by the picked index.
                MainActivity.getGlobal().showKeyBoardCountHealDoctor(R.drawable.ic_custom_heal, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        txtCustom2.setText(valuesCl.get(indexValue));
                    }
                });
            }
        });

    }

    /**
     * Id 10 has one option: the Count of its first tool, with choices -1 and 1 to 4, and -1 shown
     * as ∞.
     */
    public void CustomSniper(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_shot_normal);

        CheckHelpSniper();

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCount() == -1 ? "∞" : character.getTool().get(0).getCount() + "");
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(-1);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد شات", R.color.colorGreen1, R.drawable.ic_shot_normal, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getTool().get(0).setCount(keyboardValues.get(indexValue));
                        String value = keyboardValues.get(indexValue) == -1 ? "∞" : "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

    }

    /**
     * Id 11 has the same first-tool Count option as id 10, plus armor with choices 0 to 2. Live
     * again holds armor plus one, but unlike ids 1 and 17 there is no ∞ case, so Live 3 simply
     * shows 2.
     */
    public void CustomKalantar(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_shot_kalantar);

        CheckHelpKalantar();

        findViewById(R.id.btnCustom2).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom2)).setImageResource(R.drawable.ic_shield_normal);
        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCount() == -1 ? "∞" : character.getTool().get(0).getCount() + "");
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(-1);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد شات حرفه ای", R.color.colorGreen1, R.drawable.ic_shot_kalantar, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getTool().get(0).setCount(keyboardValues.get(indexValue));
                        String value = keyboardValues.get(indexValue) == -1 ? "∞" : "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

        int countLive = character.getCharState().getLive() - 1;
        final TextView txtCustom2 = ((TextView) findViewById(R.id.txtCountCustom2));
        txtCustom2.setText("" + countLive);
        findViewById(R.id.btnCustom2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();

                final List<Integer> keyboardValuess = new ArrayList<>();
                keyboardValuess.add(0);
                keyboardValuess.add(1);
                keyboardValuess.add(2);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValuess, txtCustom2.getText().toString(), "زره در شب", R.color.colorGreen1, R.drawable.ic_shield_normal, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        // Picking 2 stores Live 3, and the label shows the picked value directly.
                        character.getCharState().setLive(keyboardValuess.get(indexValue) + 1);
                        txtCustom2.setText("" + keyboardValuess.get(indexValue));
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });
    }

    /**
     * Id 8 has one option: the Count of its first tool, with choices 1 and 2. No -1 is offered, so
     * the label prints the number as it is.
     */
    public void CustomBlackSmith(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_shield_plus);

        CheckHelpBlackSmith();

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCount() + "");
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(1);
                keyboardValues.add(2);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد اهدای زره در شب", R.color.colorGreen1, R.drawable.ic_shield_plus, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getTool().get(0).setCount(keyboardValues.get(indexValue));
                        String value = "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();

                    }
                });
            }
        });

    }

    /**
     * Id 21 has one option: the Count of its first tool, with choices 1 to 5, printed as they are.
     */
    public void CustomGunSmith(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_gun);

        CheckHelpGunSmith();

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCount() + "");
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);
                keyboardValues.add(5);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد تفنگ جنگی", R.color.colorGreen1, R.drawable.ic_gun, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getTool().get(0).setCount(keyboardValues.get(indexValue));
                        String value = "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

    }

    /**
     * Id 23 has one option: the Count of its first tool, with choices -1 and 1 to 5, and -1 shown
     * as ∞.
     */
    public void CustomKaragahVije(final mCharacter_v2 character) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_binoculars);

        CheckHelpKaragahVije();

        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));
        txtCustom1.setText(character.getTool().get(0).getCount() == -1 ? "∞" : character.getTool().get(0).getCount() + "");
        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();

                keyboardValues.add(-1);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);
                keyboardValues.add(4);
                keyboardValues.add(5);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "تعداد شب های استعلام", R.color.colorGreen1, R.drawable.ic_binoculars, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getTool().get(0).setCount(keyboardValues.get(indexValue));
                        String value = keyboardValues.get(indexValue) == -1 ? "∞" : "" + keyboardValues.get(indexValue);
                        txtCustom1.setText(value);
                        mLocalData.getRealm().commitTransaction();
                    }
                });
            }
        });

    }

    /**
     * Id 17 gets armor handled as for id 1 (label is Live minus one, values over 50 shown as ∞, 99
     * offered first), plus a variant switch stored in mLocalData in the same way as id 2.
     */
    public void CustomGhatel(final mCharacter_v2 character, final FragSelectChar fsc,boolean isSetup) {

        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_shield_normal);

        CheckHelpGhatel();

        int countLive = character.getCharState().getLive() - 1;
        final TextView txtCustom1 = ((TextView) findViewById(R.id.txtCountCustom1));


        if (countLive > 50)
            txtCustom1.setText("∞");
        else
            txtCustom1.setText("" + countLive);

        findViewById(R.id.btnCustom1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                final List<Integer> keyboardValues = new ArrayList<>();
                keyboardValues.add(99);
                keyboardValues.add(0);
                keyboardValues.add(1);
                keyboardValues.add(2);
                keyboardValues.add(3);

                MainActivity.getGlobal().showKeyBoardLayout(keyboardValues, txtCustom1.getText().toString(), "زره در شب", R.color.colorGreen1, R.drawable.ic_shield_normal, new PickEvent() {
                    @Override
                    public void onPick(int indexValue) {

                        mLocalData.getRealm().beginTransaction();
                        character.getCharState().setLive(keyboardValues.get(indexValue) + 1);
                        if (keyboardValues.get(indexValue) > 50)
                            txtCustom1.setText("∞");
                        else
                            txtCustom1.setText("" + keyboardValues.get(indexValue));
                        mLocalData.getRealm().commitTransaction();

                    }
                });
            }
        });

        final boolean isZoodiak = mLocalData.IsZoodiak(getContext());
        findViewById(R.id.btnCustom2).setVisibility(VISIBLE);
        if (isZoodiak)
            ((ImageView) findViewById(R.id.imgCustom2)).setImageResource(R.drawable.begin_stone_ghatel);
        else
            ((ImageView) findViewById(R.id.imgCustom2)).setImageResource(R.drawable.begin_stone_zoodiyak);

        final TextView txtCustom2 = ((TextView) findViewById(R.id.txtCountCustom2));
        txtCustom2.setText(isZoodiak ? "قاتل" : "زودیاک");
        findViewById(R.id.btnCustom2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);

                // Switching also resets armor. When the flag is false, Live becomes 99 and the
                // label reads ∞, since 98 is above 50. When the flag is true, Live becomes 1 and
                // the label reads 0.
                if (!isZoodiak) {
                    mLocalData.getRealm().beginTransaction();
                    character.getCharState().setLive(99);
                    mLocalData.getRealm().commitTransaction();
                }else {
                    mLocalData.getRealm().beginTransaction();
                    character.getCharState().setLive(1);
                    mLocalData.getRealm().commitTransaction();
                }


                // The flag is saved flipped before INIT redraws, so the rebuilt button reads the
                // new variant.
                mLocalData.SetIsZoodiak(getContext(), !isZoodiak);

                INIT(character, fsc,isSetup);

                // The surrounding lists are refreshed after the redraw, as in the id 2 switch.
                fsc.getHeadAdapter().notifyDataSetChanged();

                for (int i=0 ; i<fsc.getListMainAdapter().size() ; i++){
                    fsc.getListMainAdapter().get(i).notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Called through OnVideo on cancel. It only shows a long toast and leaves the buy area as
     * IsClose drew it.
     */
    @Override
    public void CancelVideo() {
        Toast.makeText(getContext(),"برای باز شدن نقش باید تا اتمام نمایش ویدیو صبر بفرمایید",Toast.LENGTH_LONG).show();
    }

    /**
     * Unlocks the card for display with IsOpen(false). The open flag is not written, so a later
     * INIT asks the server about the cost again.
     */
    @Override
    public void VideoRewarded(mCharacter_v2 character) {
        IsOpen(false ,character);
         }

    /**
     * Called through OnVideo when the video fails. It only shows a toast, and the locked state
     * stays as it was.
     */
    @Override
    public void OnErrorVideo() {
        Toast.makeText(getContext(), "ویدیو برای نمایش با مشکل روبرو شد", Toast.LENGTH_LONG).show();
    }

    /**
     * One-time guide for id 1's three option buttons. The shown flag is saved before the ShowCase
     * starts, so the guide is offered once. If building or starting it throws, the flag is reset
     * so the guide is tried again on the next INIT of this card.
     */
    private void CheckHelpRaeesMafia(){

        if (mHelpStorage.getCardRaeesMafia(getContext())) {
            return;
        }
        mHelpStorage.SetCardRaeesMafia(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "استعلام منفی","تعداد استعلام منفی پدرخوانده رو میتونی ازینجا تنظیم کنی ، استعلام منفی یعنی اگه پدرخوانده توسط کاراگاه استعلام بشه جواب منفیه!"));
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom2) , "زره در شب","تعداد زره پدرخوانده رو میتونی ازینجا تغییر بدی ، داشتن زره به پدرخوانده این قابلیت رو میده که اگه کسی توی شب بهش شلیک کنه کشته نشه!"));
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom3) , "فعال ، غیرفعال کردن حس ششم","پدرخوانده اگر در شب تصمیم بگیرد به جای شلیک از حس ششم استفاده کند باید نقش بازیکنی را درست حدس بزند"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardRaeesMafia(getContext(), false);

        }
    }

    /**
     * Same once-only pattern for id 3's single option button, with the flag reset if the ShowCase
     * throws.
     */
    private void CheckHelpSharlatan(){

        if (mHelpStorage.getCardSharlatan(getContext())) {
            return;
        }
        mHelpStorage.SetCardSharlatan(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "عملیات استعلام برعکس","تعداد عملیات شارلاتان رو میتونی ازینجا تنظیم کنی ، شارلاتان کسی رو که انتخاب میکنه اگه توسط کاراگاه انتخاب بشه جواب برعکس میگیره!"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardSharlatan(getContext(), false);

        }
    }

    /**
     * Same once-only pattern for the id 2 variant switch.
     */
    private void CheckHelpBlocker(){

        if (mHelpStorage.getCardBlocker(getContext())) {
            return;
        }
        mHelpStorage.SetCardBlocker(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "تغییر نقش","نقش رو میتونی از اینجا به بلاکر یا ماتادور تغییر بدی ، فرقشون رو از روی توضیحات کارت بخون!"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardBlocker(getContext(), false);

        }
    }
    /**
     * One flag covers ids 7 and 13, so whichever doctor card is opened first shows the guide, and
     * the other card then skips it. The btnCustom2 item is added only when isLecter is false,
     * matching the buttons CustomDoctor shows.
     */
    private void CheckHelpDoctor(boolean isLecter){

        if (mHelpStorage.getCardDoctor(getContext())) {
            return;
        }
        mHelpStorage.SetCardDoctor(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();

            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "درمان خودش","تعداد دفعاتی که میتونه خودش رو درمان کنه باید محدود باشه ، ازینجا میتونی این تعداد رو تنظیم کنی!"));
            if (!isLecter)
                showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom2) , "تعداد درمان هر شب","تنظیمات مربوط به تعداد درمان هایی که دکتر در شب انجام میده رو میتونی از اینجا تغییر بدی"));


            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardDoctor(getContext(), false);

        }
    }

    /**
     * Same once-only pattern for id 10's count button.
     */
    private void CheckHelpSniper(){

        if (mHelpStorage.getCardSniper(getContext())) {
            return;
        }
        mHelpStorage.SetCardSniper(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "شلیک","تعداد دفعاتی که تیرانداز میتونه شلیک کنه رو میتونی از اینجا تنظیم کنی!"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardSniper(getContext(), false);

        }
    }

    /**
     * Same once-only pattern for id 11. Only btnCustom1 is described, although that card also
     * shows an armor button.
     */
    private void CheckHelpKalantar(){

        if (mHelpStorage.getCardKalantar(getContext())) {
            return;
        }
        mHelpStorage.SetCardKalantar(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "شلیک","تعداد دفعاتی که حرفه ای میتونه شلیک کنه رو میتونی از اینجا تنظیم کنی!"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardKalantar(getContext(), false);

        }
    }

    /**
     * Same once-only pattern for id 8's count button.
     */
    private void CheckHelpBlackSmith(){

        if (mHelpStorage.getCardBlackSmith(getContext())) {
            return;
        }
        mHelpStorage.SetCardBlackSmith(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "اهدای زره در شب","تعداد دفعاتی که آهنگر میتونه زره بده رو میتونی از اینجا تنظیم کنی ، آهنگر به کسی که یک زره داده باشه تا آخر بازی از یک شلیک محافظت میشه و یا در برابر حمله تروریست سالم میمونه!"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardBlackSmith(getContext(), false);

        }
    }

    /**
     * Same once-only pattern for id 21's count button.
     */
    private void CheckHelpGunSmith(){

        if (mHelpStorage.getCardGunSmith(getContext())) {
            return;
        }
        mHelpStorage.SetCardGunSmith(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "اهدای تفنک","تعداد دفعاتی که تفنگدار میتونه در شب تفنگ بده تا یه نفر در روز شلیک کنه رو میتونی از اینجا تنظیم کنی"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardGunSmith(getContext(), false);

        }
    }

    /**
     * Same once-only pattern for id 23's count button.
     */
    private void CheckHelpKaragahVije(){

        if (mHelpStorage.getCardKaragahVije(getContext())) {
            return;
        }
        mHelpStorage.SetCardKaragahVije(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "استعلام مستقل","تعداد دفعاتی که شرلوک میتونه در شب استعلام بگیره تا مستقل های بازی و یا کاراگاه رو پیدا کنه رو میتونی از اینجا تنظیم کنی"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardKaragahVije(getContext(), false);

        }
    }

    /**
     * Once-only guide for id 17, covering the armor button and the variant switch. The flag is
     * reset if the ShowCase throws.
     */
    private void CheckHelpGhatel(){

        if (mHelpStorage.getCardGhatel(getContext())) {
            return;
        }
        mHelpStorage.SetCardGhatel(getContext(),true);
        try {
            List<ShowCaseItem> showCaseItems = new ArrayList<>();
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom1) , "زره در شب","تعداد زره رو میتونی ازینجا تغییر بدی ، داشتن زره این قابلیت رو میده که اگه کسی توی شب بهش شلیک کنه کشته نشه!"));
            showCaseItems.add(new ShowCaseItem(findViewById(R.id.btnCustom2) , "تغییر نقش","نقش رو میتونی از اینجا به قاتل یا زودیاک تغییر بدی ، فرقشون رو از روی توضیحات کارت بخون!"));
            ShowCase.setTargets(showCaseItems, null);
        } catch (Exception e) {
            e.printStackTrace();
            mHelpStorage.SetCardGhatel(getContext(), false);

        }
    }

}
