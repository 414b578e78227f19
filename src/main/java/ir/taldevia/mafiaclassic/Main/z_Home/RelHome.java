/*
 * Builds the home screen: it inflates its layout, shows the player count from a copy of the saved
 * default settings, and wires buttons for starting a game, picking the count, opening the learn
 * and shop screens, and opening two external pages. The count picked lives in userCount, which
 * StartGame reads after a short spin animation. StartGame then hands a trimmed list of open
 * characters to SingletonGame and moves to character selection. A grid of four built-in scenarios
 * is fed through _AdapterSenario, whose tiles call back into OnSelectSenario to apply a scenario
 * and go straight to name entry.
 */
package ir.taldevia.mafiaclassic.Main.z_Home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Core.Response.Senario.SenarioCharacterItem;
import ir.taldevia.mafiaclassic.Core.Response.Senario.SenarioItem;
import ir.taldevia.mafiaclassic.DefaultSetting_v3;
import ir.taldevia.mafiaclassic.General.PickEvent;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mRel;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.z_ShopPhysic.MainStore.FragListShopPhysic;
import ir.taldevia.mafiaclassic.Main.Begin.FragSelectChar;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.Names.FragInputNames;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.Main.z_Learn.FragLearn;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class RelHome extends mRel {
    public RelHome(Context context, FragMain fragMain) {
        super(context, fragMain);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_home, this, true);


        // The start listener captures this settings object, so StartGame works from the object
        // obtained here when the view was built.
        final DefaultSetting_v3 defaultSetting = mLocalData.getDefaultSettingCopy();
        this.userCount = defaultSetting.getUserCount();

        ((TextView) findViewById(R.id.txtCount)).setText(userCount + "");

        mAnimation.ReapeatShow(findViewById(R.id.imgCurser));
        findViewById(R.id.btnStart).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                mSoundManager.getGlobal().ActionOpen();
                // StartGame itself delays the screen change by 600 ms, so the press animation and
                // sound have time to play.
                StartGame(defaultSetting);
            }
        });
        findViewById(R.id.RelInputText).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers player counts 5 through 35 inclusive: the loop stops before 36, giving 31
                // entries, so picker position 0 maps to 5 and position 30 maps to 35.
                final List<Integer> values = new ArrayList<>();
                for (int i = 5; i < 36; i++)
                    values.add(i);

                // The picker reports only a position, which onPick turns back into a count through
                // the same values list captured here.
                MainActivity.getGlobal().showKeyBoardLayout(values, ((TextView) findViewById(R.id.txtCount)).getText().toString(), "تعداد بازیکنان", R.color.colorYellow, 0, new PickEvent() {
                    @Override
                    public void onPick(int pos) {
                        // Only userCount and the label change here; nothing is saved until
                        // StartGame writes userCount to mLocalData.
                        userCount = values.get(pos);
                        ((TextView) findViewById(R.id.txtCount)).setText(values.get(pos) + "");
                    }
                });

            }
        });
        findViewById(R.id.btnLearn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                mSoundManager.getGlobal().ActionOpen();
                MainActivity.getGlobal().FinishFragStartFrag(new FragLearn());
            }
        });

        findViewById(R.id.btnShopPhysic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getGlobal().FinishFragStartFrag(new FragListShopPhysic());
            }
        });

        // The adapter gets this view so each scenario tile can call OnSelectSenario; the scenario
        // list is built once per RelHome.
        Setting.SetSplitRecyclerAdapter(findViewById(R.id.RVSenario), new _AdapterSenario(getOfflineSenario(), this), 2);

        this.findViewById(R.id.btnTelegram).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                Setting.OpenURL("https://t.me/example_channel");
            }
        });
        this.findViewById(R.id.btnInstagram).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                Setting.OpenURL("https://instagram.com/example.page/");
            }
        });
    }

    /**
     * Java runs this initializer before the constructor body, so the saved count assigned in the
     * constructor is the value that stays; after that only the picker changes it.
     */
    private int userCount = 0;

    /**
     * Saves the chosen count and starts a fast spin on the start button image, then after 600 ms
     * builds the character list for FragSelectChar from the saved default setting.
     */
    private void StartGame(final DefaultSetting_v3 defaultSetting) {
        mLocalData.setUserCount(this.userCount);

        mAnimation.RotateInfinateButtonSpeedy(findViewById(R.id.imgBtnFront));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<mCharacter_v2> characters = defaultSetting.getCharacterSave();
                // The list is cut to the first userCount entries, and then closed entries are
                // removed, so the result can be shorter than userCount. For example, 8 saved
                // characters with userCount 6, one of the first six closed, gives 5 characters.
                if (characters.size() > userCount)
                    characters = characters.subList(0, userCount);

                // drop characters that are not open
                for (int i = 0; i < characters.size(); i++) {
                    if (!characters.get(i).isOpen()) {
                        characters.remove(i);
                        // Stepping i back after a removal makes the loop check the element that
                        // shifted into slot i; without it, the element after each removed one
                        // would be skipped.
                        i--;
                    }
                }
                // SingletonGame gets userCount itself, even when fewer characters remain after
                // filtering.
                SingletonGame.getGlobal().setUserCount(userCount);
                SingletonGame.getGlobal().setSelectChar(characters);
                MainActivity.getGlobal().FinishFragStartFrag(new FragSelectChar());
            }
        }, 600);
    }

    /**
     * Builds the four built-in scenarios in the order the grid shows them, since the adapter binds
     * by list position. Their character lists hold 12, 10, 8 and 6 entries.
     */
    private List<SenarioItem> getOfflineSenario() {

        List<SenarioCharacterItem> senarioChar = new ArrayList<>();
        senarioChar.add(new SenarioCharacterItem(1, 0, 1, 1));
        senarioChar.add(new SenarioCharacterItem(4, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(5, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(6, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(13, 1, 0, 0));
        senarioChar.add(new SenarioCharacterItem(12, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(9, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(11, 1, 0, 0));
        senarioChar.add(new SenarioCharacterItem(22, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        SenarioItem senario1 = new SenarioItem("سناریو تروریست", 12, 5, 0, false, true, false, false, 3,99, senarioChar);

        // A fresh list for each scenario keeps the four scenarios from sharing one character list
        // object.
        senarioChar = new ArrayList<>();
        senarioChar.add(new SenarioCharacterItem(4, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(5, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(19, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(13, 1, 0, 0));
        senarioChar.add(new SenarioCharacterItem(12, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(9, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(11, 1, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        SenarioItem senario2 = new SenarioItem("سناریو جاسوس", 10, 19, 0, false, false, false, false, 2, 99, senarioChar);

        senarioChar = new ArrayList<>();
        senarioChar.add(new SenarioCharacterItem(4, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(5, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(13, 1, 0, 0));
        senarioChar.add(new SenarioCharacterItem(25, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(9, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(10, 1, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(15, 0, 0, 0));
        SenarioItem senario3 = new SenarioItem("سناریو تیراندار", 8, 10, 0, false, false, false, false, 2, 99, senarioChar);

        senarioChar = new ArrayList<>();
        senarioChar.add(new SenarioCharacterItem(1, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(5, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(13, 1, 0, 0));
        senarioChar.add(new SenarioCharacterItem(25, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(22, 0, 0, 0));
        senarioChar.add(new SenarioCharacterItem(10, 1, 0, 0));

        SenarioItem senario4 = new SenarioItem("سناریو فرشته", 6, 22, 0, false, true, false, false, 1, 99, senarioChar);


        List<SenarioItem> senario = new ArrayList<>();
        senario.add(senario1);
        senario.add(senario2);
        senario.add(senario3);
        senario.add(senario4);
        return senario;
    }

    /**
     * Applies a tapped scenario: its count, flags and estelam mode go to mLocalData, then each
     * character item is wrapped in a new mCharacter_v2 and handed to SingletonGame with the same
     * count. Unlike StartGame, there is no delay and no open-character filter, and the flow skips
     * character selection and opens FragInputNames.
     */
    public void OnSelectSenario(SenarioItem item) {
        mLocalData.setUserCount(item.getSenarioCount());
        mLocalData.SetHesseSeshom(getContext(), item.isHaveHesseSheshom());
        mLocalData.SetIsMatador(getContext(), item.isHaveMatador());
        mLocalData.SetIsZoodiak(getContext(), item.isHaveZodiac());
        mLocalData.SetCountEstelam(item.getEstelamMode());

        List<mCharacter_v2> characters = new ArrayList<>();
        for (int i = 0; i < item.getCharacters().size(); i++) {
            characters.add(new mCharacter_v2(item.getCharacters().get(i)));
        }

        SingletonGame.getGlobal().setUserCount(item.getSenarioCount());
        SingletonGame.getGlobal().setSelectChar(characters);
        MainActivity.getGlobal().FinishFragStartFrag(new FragInputNames());
    }

    @Override
    public void mBackPressed() {
        // super runs first, and then a message box with the close-app button is shown.
        super.mBackPressed();
        MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(getContext()).ButtonCloseApp());
    }
}
