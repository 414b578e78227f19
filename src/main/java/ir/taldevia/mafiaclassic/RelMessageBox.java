/*
 * Builds the game's modal boxes as a RelativeLayout. Each constructor inflates its own layout and
 * wires its buttons, while the constructor taking only a Context inflates the generic box that the
 * chainable methods such as OneButtonMessage or Button2Event then fill in and return. Every close
 * goes through MainActivity.getGlobal().HideMessageBox, either bare or with an Event1Box that
 * carries the caller's follow-up, and then makes viewNoClick visible. setIsCancel decides whether
 * a backdrop tap closes the box and reports type 1 or 2 to MainActivity. Countdowns run on a
 * Handler tied to the creating thread and share the runnableSpeak field, so a later countdown can
 * cancel an earlier one.
 */
package ir.taldevia.mafiaclassic;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.Core.Response.MessageBoxResult;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.Main.AnalysGame;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak_Role_Item;
import ir.taldevia.mafiaclassic.Main.DaySpeak.RelDeadNight_Item;
import ir.taldevia.mafiaclassic.Main.DaySpeak._AdapterDeadNight;
import ir.taldevia.mafiaclassic.Main.DaySpeak._RoleDaySpeakAdapter;
import ir.taldevia.mafiaclassic.Main.DayVote.FragDayVote;
import ir.taldevia.mafiaclassic.Main.DayVote._DefListAdapter;
import ir.taldevia.mafiaclassic.Main.DayVoteFinal.FragDayVoteFinal;
import ir.taldevia.mafiaclassic.Main.DayVoteFinal.RelTerrorListTarget_Item;
import ir.taldevia.mafiaclassic.Main.DayVoteFinal._TerrorListAdapter;
import ir.taldevia.mafiaclassic.Main.FragMain;
import ir.taldevia.mafiaclassic.Main.KickFace;
import ir.taldevia.mafiaclassic.Main.Night._AdapterNight;
import ir.taldevia.mafiaclassic.Main.Review.CustomCast._CustomCastDialogAdapter;
import ir.taldevia.mafiaclassic.Main.SingletonGame;
import ir.taldevia.mafiaclassic.Main.z_Learn.FragLearn;
import ir.taldevia.mafiaclassic.XViews._LongButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One class serves many dialogs: the layout and listeners depend entirely on which constructor or
 * chainable method is used, and the views are looked up by id in whatever layout was inflated.
 */
public class RelMessageBox extends RelativeLayout {
    /**
     * Set when the speak timer's challenge button is pressed. When the turn is started, the
     * challenge button is then hidden rather than relabelled, so one box offers the challenge at
     * most once.
     */
    boolean isChallengeUse = false;

    /**
     * Inflates the generic message layout and sets no listeners. The chainable methods below
     * supply the title, the button texts and the listeners, all looked up by id in this layout.
     */
    public RelMessageBox(Context context) {
        super(context);
        // With attachToRoot true, this box becomes the parent of the inflated views, which is why
        // findViewById on the box itself finds them in every constructor.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_message_box, this, true);
    }

    /**
     * Punishment-style notice with one button. A backdrop tap does not close it. The caller's
     * event is wrapped and handed to HideMessageBox, and the sleep voice plays first.
     */
    public RelMessageBox(Context context, String message, Event1Box event1Box) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_punish_box, this, true);
        // Must come after inflation, because setIsCancel looks up RelBase among the inflated views
        // and also records type 2 on MainActivity.
        setIsCancel(false);

        ((TextView) findViewById(R.id.txt_title)).setText(message);

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clearing the listener first makes any further tap on this button do nothing, so
                // the close steps and the event cannot start twice.
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().VoiceBekhab();
                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event1Box.setEvent();
                    }
                });
                // Every close path in this class ends by showing viewNoClick. A new button added
                // here should follow the same pattern so that it behaves like the others.
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Exit confirmation built on the generic layout. Cancel only hides the box, while the action
     * ends the activity and stops the main track.
     */
    public RelMessageBox ButtonCloseApp() {
        setIsCancel(true);
        // The cancel sound plays as the box opens, the same sound that the isBadEvent prompts
        // below use.
        mSoundManager.getGlobal().ActionCancel();
        ((TextView) findViewById(R.id.txt_title)).setText("برای خروج مطمئن هستید؟");
        ((TextView) findViewById(R.id.btnCancell)).setText("نه");
        ((TextView) findViewById(R.id.txt_action)).setText("آره، برمیگردم");

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                // The exit prompt is dropped without any callback, so the app simply stays where
                // it was.
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                // This path ends the activity directly and never calls HideMessageBox.
                MainActivity.getGlobal().finish();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
                // Stops the main track, which the cancel path leaves playing.
                mSoundManager.getGlobal().StopMain();
            }
        });
        return this;
    }

    /**
     * Yes/no prompt in which isBadEvent only chooses the opening sound: the cancel sound when
     * true, the select sound when false. The cancel button always reads the same fixed label, and
     * the action label comes from btnAction.
     */
    public RelMessageBox ButtonWithEvent(String message, String btnAction, boolean isBadEvent, final Event1Box event1Box) {
        setIsCancel(true);
        if (isBadEvent)
            mSoundManager.getGlobal().ActionCancel();
        else
            mSoundManager.getGlobal().ActionSelect();

        ((TextView) findViewById(R.id.txt_title)).setText(message);
        ((TextView) findViewById(R.id.btnCancell)).setText("نه!");
        ((TextView) findViewById(R.id.txt_action)).setText(btnAction);

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mSoundManager.getGlobal().ActionSelect();
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mSoundManager.getGlobal().ActionSelect();
                mAnimation.PressClick(v);
                // The caller's event runs here, before HideMessageBox is called.
                // ButtonWithEventForDialog instead passes the event into HideMessageBox.
                event1Box.setEvent();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
        return this;
    }

    /**
     * Same prompt as ButtonWithEvent, except that the confirm path hands event1Box to
     * HideMessageBox instead of calling it first.
     */
    public RelMessageBox ButtonWithEventForDialog(String message, String btnAction, boolean isBadEvent, final Event1Box event1Box) {
        setIsCancel(true);
        if (isBadEvent)
            mSoundManager.getGlobal().ActionCancel();
        else
            mSoundManager.getGlobal().ActionSelect();

        ((TextView) findViewById(R.id.txt_title)).setText(message);
        ((TextView) findViewById(R.id.btnCancell)).setText("نه!");
        ((TextView) findViewById(R.id.txt_action)).setText(btnAction);

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mSoundManager.getGlobal().ActionSelect();
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mSoundManager.getGlobal().ActionSelect();
                mAnimation.PressClick(v);
                // The event is passed unwrapped, so HideMessageBox decides when it runs.
                MainActivity.getGlobal().HideMessageBox(event1Box);
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
        return this;
    }

    /**
     * Single-button notice. The action button is removed, and the cancel button, relabelled as the
     * confirm, just hides the box with no callback.
     */
    public RelMessageBox OneButtonMessage(String message) {
        setIsCancel(true);
        ((TextView) findViewById(R.id.txt_title)).setText(message);
        ((TextView) findViewById(R.id.btnCancell)).setText("تایید");
        // GONE takes the action button out of the layout, leaving only the cancel button and,
        // since this method calls setIsCancel(true), a backdrop tap as ways to close.
        findViewById(R.id.rel_action).setVisibility(GONE);
        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
        return this;
    }

    /**
     * Holds the countdown Runnable that is currently scheduled. OneButtonForDeadExecuter, the
     * sleep-timer constructor and SetTimerSpeak assign it, and the tap handlers, FinishTimer and
     * SetTimerSpeak remove it from their Handler. Keeping it in a field is what lets a later call
     * cancel a countdown that an earlier one started.
     */
    Runnable runnableSpeak;
    /**
     * One-button box shown after a night removal, which a backdrop tap cannot close. In auto-god
     * mode a random countdown presses the button by itself; otherwise the user has to tap it.
     * isShotMafia picks the mafia sleep voice over the general one.
     */
    public RelMessageBox OneButtonForDeadExecuter(String title, final Event1Box event1Box, final boolean isShotMafia) {
        setIsCancel(false);
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        ((TextView) findViewById(R.id.btnCancell)).setText("باشه");
        findViewById(R.id.rel_action).setVisibility(GONE);

        // A Handler created with no arguments uses the current thread's Looper. Building the box
        // on the UI thread therefore lets each tick update txtTimer.
        final Handler handler = new Handler();

        // One listener serves both the tap and the countdown's end, so a manual close and an
        // automatic close run the same steps.
        final View.OnClickListener goToEvent = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                // A tap before time runs out removes the pending tick, so the countdown cannot
                // call goToEvent a second time.
                if (runnableSpeak != null)
                    handler.removeCallbacks(runnableSpeak);

                if (isShotMafia)
                    mSoundManager.getGlobal().VoiceMafiaBekhaban();
                else
                    mSoundManager.getGlobal().VoiceBekhab();

                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event1Box.setEvent();
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        };

        if (mLocalData.IsAutoGod(getContext())) {
            findViewById(R.id.txtTimer).setVisibility(VISIBLE);

            // nextInt(7) returns 0 to 6, so sleepTime is 7 to 13 seconds. For example, a draw of 3
            // gives 10.
            final int sleepTime = new Random().nextInt(7) + 7;
            ((TextView) findViewById(R.id.txtTimer)).setText("" + sleepTime);

            // The first tick runs at once. Each tick shows time, decrements it and schedules
            // itself one second later. With sleepTime 10 the values 10 down to 0 appear, and the
            // twelfth tick, about 11 seconds in, presses the button.
            handler.post(runnableSpeak = new Runnable() {
                // The countdown keeps its own counter, starting from sleepTime, so the captured
                // final value is never changed.
                int time = sleepTime;

                @Override
                public void run() {
                    if (time >= 0) {
                        ((TextView) findViewById(R.id.txtTimer)).setText("" + time);
                        time--;
                        handler.postDelayed(this, 1000);
                    } else goToEvent.onClick(findViewById(R.id.rel_cancel));
                }
            });
        }

        // Set after the countdown is posted. The automatic close passes rel_cancel to goToEvent,
        // which clears this same listener, so the button is disabled either way.
        findViewById(R.id.rel_cancel).setOnClickListener(goToEvent);
        return this;
    }


    /**
     * Two-button night prompt. Cancel plays the sleep voice, and both buttons wrap their callback
     * for HideMessageBox. If isOnTouchCancable is true, a backdrop tap closes the box without
     * running either callback.
     */
    public RelMessageBox Button2EventNight(final Event2Box event, boolean isOnTouchCancable) {
        setIsCancel(isOnTouchCancable);
        ((TextView) findViewById(R.id.txt_title)).setText(event.getTitle());
        ((TextView) findViewById(R.id.btnCancell)).setText(event.getTxtCancel());
        ((TextView) findViewById(R.id.txt_action)).setText(event.getTxtOK());

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().VoiceBekhab();
                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event.setEventCancel();
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event.setEventOK();
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
        return this;
    }

    /**
     * Two-button prompt in which each callback runs before HideMessageBox is called and no voice
     * plays. Compare Button2EventForDialog, which defers the callbacks into HideMessageBox.
     */
    public RelMessageBox Button2Event(final Event2Box event, boolean isOnTouchCancable) {
        setIsCancel(isOnTouchCancable);
        ((TextView) findViewById(R.id.txt_title)).setText(event.getTitle());
        ((TextView) findViewById(R.id.btnCancell)).setText(event.getTxtCancel());
        ((TextView) findViewById(R.id.txt_action)).setText(event.getTxtOK());

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                // Cancel runs the caller's cancel callback, whereas the backdrop path in
                // setIsCancel runs none.
                event.setEventCancel();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                event.setEventOK();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
        return this;
    }

    /**
     * Matches Button2Event except that each callback is wrapped and handed to HideMessageBox, so
     * it runs as part of hiding rather than before it.
     */
    public RelMessageBox Button2EventForDialog(final Event2Box event, boolean isOnTouchCancable) {
        setIsCancel(isOnTouchCancable);
        ((TextView) findViewById(R.id.txt_title)).setText(event.getTitle());
        ((TextView) findViewById(R.id.btnCancell)).setText(event.getTxtCancel());
        ((TextView) findViewById(R.id.txt_action)).setText(event.getTxtOK());

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);

                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event.setEventCancel();
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);

                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event.setEventOK();
                    }
                });

                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
        return this;
    }

    /**
     * Sets how the backdrop behaves and reports it to MainActivity. True makes a tap on RelBase
     * hide the box with no callback and sets type 1. False clears RelBase's listener and sets type
     * 2. Several constructors call this more than once, and the last call wins: the target boxes
     * start cancelable and switch to type 2 in auto-god mode, and the speak timer switches once
     * the turn starts.
     */
    public void setIsCancel(boolean isCancelable) {
        if (isCancelable) {
            findViewById(R.id.RelBase).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getGlobal().HideMessageBox();
                    findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                }
            });
            MainActivity.getGlobal().setMessageBoxType(1);
        } else {
            findViewById(R.id.RelBase).setOnClickListener(null);
            MainActivity.getGlobal().setMessageBoxType(2);
        }
    }

    /**
     * Server message box. A critical message hides the cancel button and blocks backdrop closing,
     * and its button URL is stored via SetCriticalUpdate. The button type then sets the action: 0
     * closes, 1 opens the URL, and any other value opens an in-app screen and closes.
     */
    public RelMessageBox(Context context, final MessageBoxResult result) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_server_message_box, this, true);
        if (result.isCritical()) {
            setIsCancel(false);
            findViewById(R.id.rel_cancel).setVisibility(GONE);
            // Stored as the app version, the literal separator ###, then the button URL; for
            // example, version V and URL U give V###U.
            mLocalData.SetCriticalUpdate(getContext(), Setting.getAppVersion() + "###" + result.getButtonUrl());
        } else setIsCancel(true);
        ((TextView) findViewById(R.id.txt_title)).setText(result.getMessage());
        ((TextView) findViewById(R.id.txt_action)).setText(result.getButtonTitle());
        // A single close listener serves the cancel button and, for type 0, the action button too.
        // It does not clear itself on tap.
        final View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        };

        findViewById(R.id.rel_cancel).setOnClickListener(closeListener);
        // Type 0 hides cancel and makes the action button close the box. For a critical message
        // the cancel button is already hidden by the branch above.
        if (result.getButtonType() == 0) {
            // just ok
            findViewById(R.id.rel_cancel).setVisibility(GONE);
            findViewById(R.id.rel_action).setOnClickListener(closeListener);
        } else if (result.getButtonType() == 1) {
            // link
            findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    // The link path does not hide the box, so the message stays on screen after
                    // the URL opens; a critical box has no other way out.
                    Setting.OpenURL(result.getButtonUrl());
                    mSoundManager.getGlobal().ActionSelect();
                }
            });
        } else {
            // redirect to an in-app fragment
            findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    // The redirect happens before HideMessageBox is called, so the new screen is
                    // requested while the box is still showing.
                    GoToFragRedirectUrl(result.getButtonUrl());
                    MainActivity.getGlobal().HideMessageBox();
                    findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                    mSoundManager.getGlobal().ActionSelect();
                }
            });
        }
        // An image loads only when the media name is not empty. Its URL is Setting.GetUrl()
        // followed by media/getfile/ and the name, and the app logo shows while it loads.
        // getMediaName must not return null, since equals is called on it.
        if (!result.getMediaName().equals(""))
            Picasso.with(getContext()).load(Setting.GetUrl() + "media/getfile/" + result.getMediaName()).placeholder(R.mipmap.icon_logo).into((ImageView) findViewById(R.id.img_dialog));
    }

    /**
     * Matches upper-cased text, so shop, Shop and SHOP all open the store tab. Any other value
     * opens nothing, although the caller still hides the box.
     */
    private void GoToFragRedirectUrl(String url) {
        if (url.toUpperCase().equals("SHOP"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain().SetTab(R.id.btnStore));
        else if (url.toUpperCase().equals("EVENT"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragMain().SetTab(R.id.btnEvent));
        else if (url.toUpperCase().equals("LEARN"))
            MainActivity.getGlobal().FinishFragStartFrag(new FragLearn());
    }


    /**
     * Three-button box with two hold-to-confirm _LongButton actions and a plain cancel. Each
     * choice calls its callback before HideMessageBox, and a backdrop tap closes the box without
     * any callback.
     */
    public RelMessageBox(Context context, final Event3Box event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_3button_box, this, true);

        mSoundManager.getGlobal().ActionCancel();
        setIsCancel(true);
        ((_LongButton) findViewById(R.id.rel_action1)).SetText(event.getTxtOK1());
        ((_LongButton) findViewById(R.id.rel_action2)).SetText(event.getTxtOK2());
        ((TextView) findViewById(R.id.btnCancell)).setText(event.getTxtCancel());

        ((_LongButton) findViewById(R.id.rel_action1)).INIT((TextView) findViewById(R.id.txtPleaseHold), new _LongButton.Event() {
            // INIT gives each _LongButton the shared txtPleaseHold view, and the choice fires only
            // through OnLongClick, not through a plain tap.
            @Override
            public void OnLongClick() {
                mAnimation.PressClick(findViewById(R.id.rel_action1));
                mSoundManager.getGlobal().ActionSelect();
                event.setEventOK1();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        ((_LongButton) findViewById(R.id.rel_action2)).INIT((TextView) findViewById(R.id.txtPleaseHold), new _LongButton.Event() {
            @Override
            public void OnLongClick() {
                mAnimation.PressClick(findViewById(R.id.rel_action2));
                mSoundManager.getGlobal().ActionSelect();
                event.setEventOK2();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().ActionSelect();
                event.setEventCancel();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Mafia night choice in the three-button layout; a backdrop tap does nothing. The first button
     * always fires the shot event. The second and third get listeners only when isSalakhi or
     * isMozakere is true; otherwise they are dimmed to 0.4 alpha and get no listener here. All
     * three hand their event to HideMessageBox.
     */
    public RelMessageBox(Context context, final EventsMafia event, boolean isSalakhi, boolean isMozakere) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_3button_box, this, true);

        // Restyles the cancel slot with the no-solid background and white text, since in this box
        // it carries the third choice instead of a cancel.
        findViewById(R.id.rel_cancel).setBackgroundResource(R.drawable.back_global_button_no_solid);
        ((TextView) findViewById(R.id.btnCancell)).setTextColor(getResources().getColor(R.color.colorWhite));
        setIsCancel(false);

        ((_LongButton) findViewById(R.id.rel_action1)).SetText("شلیک مافیا");
        ((_LongButton) findViewById(R.id.rel_action2)).SetText("حس ششم پدرخوانده");
        ((TextView) findViewById(R.id.btnCancell)).setText("خریداری");

        // A plain click listener is used here rather than INIT, so these choices take effect on a
        // single tap.
        findViewById(R.id.rel_action1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event.setEventShot();
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        if (isSalakhi) {
            findViewById(R.id.rel_action2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                        @Override
                        public void setEvent() {
                            event.setEventSalakhi();
                        }
                    });
                    findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                }
            });
        } else findViewById(R.id.rel_action2).setAlpha(0.4f);

        if (isMozakere) {
            findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mAnimation.PressClick(v);
                    MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                        @Override
                        public void setEvent() {
                            event.setEventMozakere();
                        }
                    });
                    findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                }
            });
        } else findViewById(R.id.rel_cancel).setAlpha(0.4f);
    }


    /**
     * Result box for a guess: it compares the user's chosen character, selfChar, with the target's
     * real character id. A match shows the target's real image with the light-blue mark; a
     * mismatch shows the red one. Only the first tool icon is used.
     */
    public RelMessageBox(Context context, final mTool_v2 tool, final Role_v2 roleUser, final Role_v2 roleTarget, mCharacter_v2 selfChar, final String btnAction, final Event1Box event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_target_finish, this, true);
        setIsCancel(true);

        ((TextView) findViewById(R.id.txtNameUser)).setText(roleUser.getUser().getName());
        ((TextView) findViewById(R.id.txtNameTarget)).setText(roleTarget.getUser().getName());
        ((ImageView) findViewById(R.id.imgUser)).setImageResource(ResourceManager.initCharacter(roleUser.getCharacter()).getSmallImg());

        // In auto-god mode the target's card is replaced by the random placeholder and cancel is
        // removed, so only the action button closes the box. A correct guess still reveals the
        // real image below.
        if (!mLocalData.IsAutoGod(context))
            ((ImageView) findViewById(R.id.imgTarget)).setImageResource(ResourceManager.initCharacter(roleTarget.getCharacter()).getSmallImg());
        else {
            ((ImageView) findViewById(R.id.imgTarget)).setImageResource(R.drawable.ic_random_charachter);
            setIsCancel(false);
            findViewById(R.id.btnCancel).setVisibility(View.GONE);
        }

        // Only index 0 is read, so getToolIcons must return at least one entry for this tool id,
        // and the second icon slot is always hidden in this box.
        RealmList<Integer> imgTool = ResourceManager.getToolIcons(tool.getId());
        ((ImageView) findViewById(R.id.imgTool1)).setImageResource(imgTool.get(0));

        findViewById(R.id.imgTool2).setVisibility(View.GONE);
        findViewById(R.id.RelOptions).setVisibility(VISIBLE);
        if (selfChar.getCharID() == roleTarget.getCharacter().getCharID()) {
            ((ImageView) findViewById(R.id.imgTarget)).setImageResource(ResourceManager.initCharacter(roleTarget.getCharacter()).getSmallImg());
            findViewById(R.id.icKaragah).setBackgroundResource(R.drawable.ic_exe_karagah_false);
            // Both branches rotate icKaragah by 180 degrees; they differ only in its background.
            findViewById(R.id.icKaragah).setRotation(180);
            ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorLightBlue));
            ((TextView) findViewById(R.id.txtOption)).setText("درست بود!");
        } else {
            findViewById(R.id.icKaragah).setBackgroundResource(R.drawable.ic_exe_karagah_true);
            findViewById(R.id.icKaragah).setRotation(180);
            ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorRed1));
            ((TextView) findViewById(R.id.txtOption)).setText("درست نبود");
        }

        ((TextView) findViewById(R.id.btnAction)).setText(btnAction);
        findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mSoundManager.getGlobal().VoiceBekhab();
                // On confirm the box starts hiding first, then CheckIsAutoGod runs, and the
                // caller's event runs only from inside that check.
                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                            @Override
                            public void setEvent() {
                                event.setEvent();
                            }
                        });
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Target box for a tool that a participant uses on a target. It shows both names and images,
     * up to two tool icons, and a tool-specific result: an inquiry result for KARAGAH and
     * KARAGAH_VIJE, a self-heal icon for HEAL and MAFIA_HEAL, a two-step hand-touch flow for
     * AHOORA, AHOORA_OLD and MOZAKERE, and a summary line for TERROR.
     */
    public RelMessageBox(Context context, final mTool_v2 tool, final Role_v2 roleParticipant, final Role_v2 roleTarget, final String btnAction, final Event1Box event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_target_finish, this, true);
        setIsCancel(true);

        ((TextView) findViewById(R.id.txtNameUser)).setText(roleParticipant.getUser().getName());
        ((TextView) findViewById(R.id.txtNameTarget)).setText(roleTarget.getUser().getName());
        ((ImageView) findViewById(R.id.imgUser)).setImageResource(ResourceManager.initCharacter(roleParticipant.getCharacter()).getSmallImg());

        // Auto-god mode never reveals the target's real card in this box.
        if (!mLocalData.IsAutoGod(context))
            ((ImageView) findViewById(R.id.imgTarget)).setImageResource(ResourceManager.initCharacter(roleTarget.getCharacter()).getSmallImg());
        else {
            ((ImageView) findViewById(R.id.imgTarget)).setImageResource(R.drawable.ic_random_charachter);
            // In auto-god mode these three tools cannot be cancelled, and the action button is
            // the only way out. Their results are shown by onKaragahUse, onKaragahVijeUse and
            // onGoodManUse below.
            if(tool.getId()==mTool_v2.KARAGAH||tool.getId()==mTool_v2.KARAGAH_VIJE||tool.getId() == mTool_v2.MOZAKERE) {
                setIsCancel(false);
                findViewById(R.id.btnCancel).setVisibility(View.GONE);
            }
        }

        RealmList<Integer> imgTool = ResourceManager.getToolIcons(tool.getId());
        // With no icons, the layout's own images remain. With one, the second slot is hidden. With
        // two or more, both slots are filled and any further icons are ignored.
        if (!imgTool.isEmpty()) {
            if (imgTool.size() == 1) {
                ((ImageView) findViewById(R.id.imgTool1)).setImageResource(imgTool.get(0));
                findViewById(R.id.imgTool2).setVisibility(View.GONE);
            } else {
                ((ImageView) findViewById(R.id.imgTool1)).setImageResource(imgTool.get(0));
                ((ImageView) findViewById(R.id.imgTool2)).setImageResource(imgTool.get(1));
            }
        }


        ((TextView) findViewById(R.id.btnAction)).setText(btnAction);
        // onKaragahUse and onKaragahVijeUse only fill RelOptions; they leave btnAction's label and
        // listener untouched.
        if (tool.getId() == mTool_v2.KARAGAH)
            onKaragahUse(roleParticipant, roleTarget);
        else if (tool.getId() == mTool_v2.KARAGAH_VIJE)
            onKaragahVijeUse(roleParticipant, roleTarget);
        else if (tool.getId() == mTool_v2.HEAL) {
            // A self-target with HEAL or MAFIA_HEAL swaps in the self-heal icon. The match is made by
            // user id.
            if (roleParticipant.getUser().getId() == roleTarget.getUser().getId()) {
                ((ImageView) findViewById(R.id.imgTool1)).setImageResource(R.drawable.ic_heal_self);
            }
        } else if (tool.getId() == mTool_v2.MAFIA_HEAL) {
            if (roleParticipant.getUser().getId() == roleTarget.getUser().getId()) {
                ((ImageView) findViewById(R.id.imgTool1)).setImageResource(R.drawable.ic_heal_mafia_self);
            }
        }

        // This listener may not be the final one: onAhooraUse and onGoodManUse, called at the end
        // of the constructor, install their own two-step listeners on btnAction in its place.
        findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // The label test is an exact string match, so changing the caller's label text
                // changes which voice plays. TERROR and GUN, and that label, play no voice here.
                // MAFIA_SHOT plays the mafia voice, and everything else plays VoiceBekhab.
                if (btnAction.equals("تایید ،بریم درمان بعدی") || tool.getId() == mTool_v2.MAFIA_SHOT || tool.getId() == mTool_v2.TERROR || tool.getId() == mTool_v2.GUN) {
                    if (tool.getId() == mTool_v2.MAFIA_SHOT)
                        mSoundManager.getGlobal().VoiceMafiaBekhaban();
                } else mSoundManager.getGlobal().VoiceBekhab();

                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        // HEAL and GUN go straight to the event. All other tools pass through
                        // CheckIsAutoGod first.
                        if (tool.getId() == mTool_v2.HEAL || tool.getId() == mTool_v2.GUN)
                            event.setEvent();
                        else MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                            @Override
                            public void setEvent() {
                                event.setEvent();
                            }
                        });
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        // Cancel hides the box with no callback. In auto-god mode with KARAGAH, KARAGAH_VIJE or
        // MOZAKERE this button has already been removed.
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });


        // These calls come last so that their labels and btnAction listeners overwrite those set
        // above. AHOORA and AHOORA_OLD share the same flow.
        if (tool.getId() == mTool_v2.AHOORA || tool.getId() == mTool_v2.AHOORA_OLD)
            onAhooraUse(roleTarget, event, btnAction);
        // TERROR only adds its summary text; the confirm listener above stays in place.
        if (tool.getId() == mTool_v2.TERROR)
            onTerrorUse(roleTarget);
        // MOZAKERE succeeds only when the target's character id is 15.
        if (tool.getId() == mTool_v2.MOZAKERE)
            onGoodManUse(roleTarget.getCharacter().getCharID() == 15, roleTarget, event, btnAction);
    }


    /**
     * Auto-god sleep countdown with no buttons: the action and challenge controls are removed and
     * a backdrop tap does nothing. It counts down from GetAutoGodSleepTime to 0, plays the ding
     * when 0 is shown, and on the next tick hides the box and runs the caller's event.
     */
    public RelMessageBox(Context context, final Event1Box event1Box) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_speak_timer, this, true);

        setIsCancel(false);

        // Read once, so a change to the stored sleep time does not affect a countdown that is
        // already running.
        final int timeSleep = mLocalData.GetAutoGodSleepTime();
        ((TextView) findViewById(R.id.txtSpeakTitle)).setText("خواب!\nزمان برای بخواب رفتن!");
        ((TextView) findViewById(R.id.txtTimer)).setText("" + timeSleep);

        final Handler handler = new Handler();
        handler.post(runnableSpeak = new Runnable() {
            int time = timeSleep;

            @Override
            public void run() {
                if (time >= 0) {
                    ((TextView) findViewById(R.id.txtTimer)).setText("" + time);
                    time--;
                    handler.postDelayed(this, 1000);
                    // time has just been decremented, so -1 means 0 is on screen. The ding
                    // therefore plays once, one second before the box hides; for example, with 5
                    // it sounds about 5 seconds in and the box hides at 6.
                    if (time == -1)
                        mSoundManager.getGlobal().StartDing();
                } else {
                    // This branch schedules no further tick, so the countdown ends here.
                    handler.removeCallbacks(this);
                    MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                        @Override
                        public void setEvent() {
                            event1Box.setEvent();
                        }
                    });
                    findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                }
            }
        });
        findViewById(R.id.rel_action).setVisibility(GONE);
        findViewById(R.id.rel_challenge).setVisibility(GONE);
    }


    /**
     * Prompt shown when a terrorist is removed during the final vote. Yes asks the fragment to
     * pick a target, No records the terrorist leaving alone, and cancel only closes. Both answers
     * hide the box at once and call the fragment 350 ms later on a fresh Handler.
     */
    public RelMessageBox(Context context, final Role_v2 userSelected, final FragDayVoteFinal fragParent) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_terrorist_begin, this, true);
        setIsCancel(true);
        mSoundManager.getGlobal().ActionOpen();

        ((TextView) findViewById(R.id.txtTitleDialog)).setText(userSelected.getUser().getName() + " بانقش تروریست حذف شد\nآیا کسی رو با خودش منفجر میکنه ؟");
        ((TextView) findViewById(R.id.btnAction1)).setText("بله  استفاده میکنه");
        ((TextView) findViewById(R.id.btnAction2)).setText("نه  خودش به تنهایی");
        ((TextView) findViewById(R.id.btnCancel)).setText("لغو");

        findViewById(R.id.btnAction1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                // The fragment is called 350 ms after HideMessageBox begins, so whatever it does
                // starts after the hiding has begun.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragParent.TerroristSelectTarget(userSelected);
                    }
                }, 350);

                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });

        findViewById(R.id.btnAction2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragParent.DeadNotTerrorist(userSelected);
                    }
                }, 350);

                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });
    }

    /**
     * Card review with a hold-to-kick button. In auto-god mode the card, role and counters are
     * hidden; otherwise the role title, the big card and the counters for a living player are
     * shown. This constructor never calls setIsCancel, so the backdrop listener and box type are
     * left as they were.
     */
    public RelMessageBox(Context context, final Role_v2 userSelected, final KickFace fragParent, final RecyclerView.Adapter adapter, final Event1Box eventDead) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dialog_card_see_review, this, true);

        ((TextView) findViewById(R.id.txtTitleName)).setTextColor(getResources().getColor(R.color.colorWhite));
        ((TextView) findViewById(R.id.txtTitleName)).setText(userSelected.getUser().getName());

        if (mLocalData.IsAutoGod(getContext())) {
            ((ImageView) findViewById(R.id.imgCard)).setImageResource(R.drawable.ic_random_charachter);
            findViewById(R.id.btnCustom1).setVisibility(INVISIBLE);
            findViewById(R.id.btnCustom2).setVisibility(INVISIBLE);
            ((TextView) findViewById(R.id.txtTitleRole)).setText("");
        } else {
            SetTitleRole(userSelected.getCharacter());
            SetChar(userSelected);
        }

        // Only a living player's kick button is made visible here. The INIT below is wired in
        // every case.
        if (userSelected.getDeadState() == 0)
            findViewById(R.id.btnKickUser).setVisibility(VISIBLE);
        ((_LongButton) findViewById(R.id.btnKickUser)).INIT((TextView) findViewById(R.id.txtPleaseHold), new _LongButton.Event() {
            @Override
            public void OnLongClick() {
                mAnimation.PressClick(findViewById(R.id.btnKickUser));
                mSoundManager.getGlobal().VoiceKickFromGame();

                // The dead state is set before CheckShotMafiaToolDead and CheckFinish, so both run
                // with this player already marked as out.
                userSelected.setDeadState(fragParent.getCurrentState());
                AnalysGame.CheckShotMafiaToolDead(userSelected, fragParent.getRoleSelected());
                // A new empty list is passed on each kick. onNotFinish runs the caller's eventDead
                // and then refreshes the adapter, so the list is refreshed only when the game has
                // not finished.
                AnalysGame.CheckFinish(fragParent.getUserSelected(), fragParent.getSelectedCharacter(), fragParent.getRoleSelected(), fragParent.getCharIDs(), new ArrayList<>(), new AnalysGame.Finishing() {
                    @Override
                    public void onNotFinish() {
                        eventDead.setEvent();
                        adapter.notifyDataSetChanged();
                    }
                });
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });


        // Tapping the card back closes the box the same way as the close button below, without any
        // callback.
        findViewById(R.id.RelBackCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });

        ((TextView) findViewById(R.id.btnSubmitCard)).setText("بستن");
        findViewById(R.id.btnSubmitCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Picker for the terrorist's target. Only living players whose character id is not 5 are
     * listed. The action button starts dimmed to 0.6 with no listener and becomes active once a
     * target is chosen; choosing again replaces the listener, so the last choice wins.
     */
    public RelMessageBox(Context context, final Role_v2 terrorist, final List<Role_v2> items, final FragDayVoteFinal fragParent) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_terrorist_select_target, this, true);
        setIsCancel(true);

        findViewById(R.id.rel_action).setAlpha(0.6f);

        ((TextView) findViewById(R.id.txtTerrorListTitle)).setText(terrorist.getUser().getName() + " چه کسی رو میخواد با خودش منفجر کنه ؟");

        List<RelTerrorListTarget_Item.ModelTerrorTarget> data = new ArrayList<>();
        // For example, from five roles with one dead and one of character id 5, three rows appear,
        // each starting unselected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDeadState() == 0 && items.get(i).getCharacter().getCharID() != 5)
                data.add(new RelTerrorListTarget_Item.ModelTerrorTarget(items.get(i), false));
        }

        // The adapter reports the chosen Role_v2 through onSelectTarget, and the new action
        // listener captures that target.
        Setting.SetRecyclerAdapter(findViewById(R.id.RVTerrorListItems), new _TerrorListAdapter(data, new RelTerrorListTarget_Item.TerrorSelectEvent() {
            @Override
            public void onSelectTarget(final Role_v2 target) {
                findViewById(R.id.rel_action).setAlpha(1);
                findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAnimation.PressClick(v);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 350 ms after the tap, while the box starts hiding at once.
                                fragParent.TerroristFinishTarget(terrorist, target);
                            }
                        }, 350);

                        MainActivity.getGlobal().HideMessageBox();
                        findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                        mSoundManager.getGlobal().ActionSelect();
                    }
                });
            }
        }));

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });
    }


    /**
     * Speaking or defence timer for one player. speakPos is the adapter position handed to
     * ChangeSpeakState when the turn ends.
     */
    public RelMessageBox(Context context, String namePlayer, int speakPos, final _RoleDaySpeakAdapter adapter, boolean isTimerDefence, int addSpeakTime) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_speak_timer, this, true);
        // The box is cancelable only until the turn starts. The first action tap switches it to
        // non-cancelable, so a backdrop tap cannot dismiss a running turn.
        setIsCancel(true);
        mSoundManager.getGlobal().ActionSelect();

        // A normal turn lasts the stored speak time plus addSpeakTime; a defence uses the stored
        // defence time and ignores addSpeakTime. For example, a speak time of 60 with addSpeakTime
        // 15 gives 75. The challenge time is read in both cases.
        DefaultSetting_v3 setting = mLocalData.getDefaultSetting();
        int speakTime;
        if (!isTimerDefence) {
            ((TextView) findViewById(R.id.txtSpeakTitle)).setText("زمان صحبت\n" + namePlayer);
            speakTime = setting.getSpeackTime() + addSpeakTime;
        } else {
            ((TextView) findViewById(R.id.txtSpeakTitle)).setText("زمان دفاعیه\n" + namePlayer);
            ((TextView) findViewById(R.id.txt_action)).setText("شروع دفاعیه");
            findViewById(R.id.rel_challenge).setVisibility(GONE);
            speakTime = setting.getDefTime();
        }

        final int timeChallenge = setting.getChallengeTime();
        ((TextView) findViewById(R.id.txtTimer)).setText("" + speakTime);
        // One Handler is shared by the start, finish and challenge listeners, so any of them can
        // remove the countdown that another started.
        Handler handler = new Handler();
        final int timeSpeak = speakTime;

        // The action button toggles once. The first tap starts the countdown and restyles the
        // button red as a finish button; every later tap ends the turn early through FinishTimer.
        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            boolean isBegin = false;

            @Override
            public void onClick(View v) {
                // Any warning sound stops on both the start tap and the finish tap.
                mSoundManager.getGlobal().StopTimerMedia();
                if (isBegin) {
                    FinishTimer(handler, adapter, speakPos, true);
                    mSoundManager.getGlobal().ActionSelect();
                } else {
                    isBegin = true;
                    // From here on only the finish tap or the end of the countdown closes the box.
                    setIsCancel(false);
                    SetTimerSpeak(handler, adapter, speakPos, timeSpeak);
                    String txtTypeSpeak;
                    if (!isTimerDefence) {
                        findViewById(R.id.rel_challenge).setVisibility(VISIBLE);
                        txtTypeSpeak = "صحبت";
                    } else txtTypeSpeak = "دفاعیه";

                    findViewById(R.id.rel_action).setBackgroundResource(R.drawable.back_global_button_red_no_solid);
                    ((TextView) findViewById(R.id.txt_action)).setTextColor(getResources().getColor(R.color.colorRed1));
                    ((TextView) findViewById(R.id.txt_action)).setText("اتمام " + txtTypeSpeak);

                    // The challenge button is shown above for normal turns and hidden again if a
                    // challenge was already used, so it is offered at most once per box.
                    if (isChallengeUse)
                        findViewById(R.id.rel_challenge).setVisibility(GONE);
                    else ((TextView) findViewById(R.id.txt_challenge)).setText("چالش");

                    mSoundManager.getGlobal().ActionSelect();
                }
            }
        });
        // Challenge restarts the countdown from the challenge time, and SetTimerSpeak removes the
        // running speak countdown. The action button then reads as the challenge finish and still
        // ends the turn through FinishTimer.
        findViewById(R.id.rel_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChallengeUse = true;
                findViewById(R.id.rel_challenge).setVisibility(GONE);
                SetTimerSpeak(handler, adapter, speakPos, timeChallenge);
                ((TextView) findViewById(R.id.txt_action)).setText("اتمام چالش");
                mSoundManager.getGlobal().StopTimerMedia();
            }
        });
    }


    /**
     * Single-button notice in the final-vote layout. The yellow title is removed, the message is
     * parsed as HTML, and the caller's event runs before the box hides.
     */
    public RelMessageBox(Context context, String message, String btnCancel, final Event1Box event1Box) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_message_vote_final, this, true);
        setIsCancel(true);

        findViewById(R.id.txt_title_yellow).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_title_white)).setText(Html.fromHtml(message));
        ((TextView) findViewById(R.id.btnCancell)).setText(btnCancel);

        findViewById(R.id.rel_action).setVisibility(View.GONE);
        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                event1Box.setEvent();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });
    }


    /**
     * Two-button final-vote confirm with a yellow title and an HTML white title. Cancel only
     * closes the box, and the action hands the event to HideMessageBox.
     */
    public RelMessageBox(Context context, String yellowTitle, String whiteTitle, String btnOK, final Event1Box event1Box) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_message_vote_final, this, true);
        setIsCancel(true);

        ((TextView) findViewById(R.id.txt_title_yellow)).setText(yellowTitle);
        ((TextView) findViewById(R.id.txt_title_white)).setText(Html.fromHtml(whiteTitle));

        ((TextView) findViewById(R.id.btnCancell)).setText("نه!");
        ((TextView) findViewById(R.id.txt_action)).setText(btnOK);

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setOnClickListener(null);
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event1Box.setEvent();
                    }
                });
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });
    }


    // CustomCast Vase Mode Custom
    public RelMessageBox(Context context, String targetName, List<mCharacter_v2> items, final Event1BoxCharacter event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.frag_custom_cast_dialog, this, true);
        // Character guess picker: a backdrop tap does not close it and no cancel listener is set
        // here, so picking a character is the only way to close it.
        setIsCancel(false);

        ((TextView) findViewById(R.id.txtTitle)).setText("حدس نقش " + targetName);
        Setting.SetSplitRecyclerAdapter(findViewById(R.id.RVChars), new _CustomCastDialogAdapter(items, new Event1BoxCharacter() {
            @Override
            public void setEvent(final mCharacter_v2 item) {
                // The picked character is captured by the wrapper and passed to the caller's event
                // when HideMessageBox calls it.
                MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                    @Override
                    public void setEvent() {
                        event.setEvent(item);
                    }
                });
            }
        }), 4);
    }


    public RelMessageBox(Context context, List<FragDayVote.ModelDefMessage> defModels, final Event1Box event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialog_def_list, this, true);
        // Defence list summary. The title states how many players go to defence; the action runs
        // the event before hiding, and cancel just closes.
        setIsCancel(true);

        ((TextView) findViewById(R.id.txtDefListTitle)).setText(defModels.size() + " بازیکن به دفاعیه میروند.");
        mSoundManager.getGlobal().ActionOpen();
        // The adapter receives the defence models as given; this box does not filter them.
        Setting.SetRecyclerAdapter(findViewById(R.id.RVDefItems), new _DefListAdapter(defModels));

        findViewById(R.id.rel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                event.setEvent();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });

        findViewById(R.id.rel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });
    }

    /**
     * Night menu with two hold buttons and a cancel, plus live and dead counts per team that are
     * computed on a worker thread. In auto-god mode the count rows are hidden and a hold button
     * turns auto-god off.
     */
    public RelMessageBox(Context context, final List<Role_v2> roles, final _AdapterNight adapter, final Event3Box event)
    {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialog_dots, this, true);

        mSoundManager.getGlobal().ActionCancel();
        setIsCancel(true);

        ((_LongButton) findViewById(R.id.btnAction1)).SetText(event.getTxtOK1());
        ((_LongButton) findViewById(R.id.btnAction2)).SetText(event.getTxtOK2());
        ((TextView) findViewById(R.id.btnCancel)).setText(event.getTxtCancel());

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mAnimation.PressClick(v);
                event.setEventCancel();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionOpen();
            }
        });

        ((_LongButton) findViewById(R.id.btnAction1)).INIT((TextView) findViewById(R.id.txtPleaseHold), new _LongButton.Event() {
            @Override
            public void OnLongClick() {
                mAnimation.PressClick(findViewById(R.id.btnAction1));
                event.setEventOK1();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionOpen();
            }
        });

        ((_LongButton) findViewById(R.id.btnAction2)).INIT((TextView) findViewById(R.id.txtPleaseHold), new _LongButton.Event() {
            @Override
            public void OnLongClick() {
                mAnimation.PressClick(findViewById(R.id.btnAction2));
                event.setEventOK2();
                MainActivity.getGlobal().HideMessageBox();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });

        if(mLocalData.IsAutoGod(getContext())) {
            findViewById(R.id.RelShahrvandCount).setVisibility(GONE);
            findViewById(R.id.RelMafiaCount).setVisibility(GONE);
            findViewById(R.id.RelMostaghelCount).setVisibility(GONE);
            findViewById(R.id.btnDisableAutoGod).setVisibility(VISIBLE);

            ((_LongButton) findViewById(R.id.btnDisableAutoGod)).INIT((TextView) findViewById(R.id.txtPleaseHold), new _LongButton.Event() {
                @Override
                public void OnLongClick() {
                    mAnimation.PressClick(findViewById(R.id.btnDisableAutoGod));
                    // The stored auto-god flag is cleared before the adapter is told. The adapter
                    // may be null, in which case only the stored flag changes.
                    mLocalData.SetAutoGod(getContext(),false);
                    MainActivity.getGlobal().HideMessageBox();
                    findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                    mSoundManager.getGlobal().ActionBeginNight();
                    if(adapter!=null)
                        adapter.disableAutoGod();
                }
            });
        }

        // Counting runs off the UI thread, reading the roles list while the box is showing; views
        // are touched only inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int countAll = 0;
                int countShahrvandLive = 0;
                int countShahrvandDead = 0;
                int countMafiaLive = 0;
                int countMafiaDead = 0;
                int countMostaghelLive = 0;
                int countMostaghelDead = 0;

                for (int i = 0; i < roles.size(); i++) {
                    final Role_v2 role = roles.get(i);
                    // Dead state 0 counts as alive, and countAll counts living players only. Team
                    // 0 goes to the mafia counters, team 1 to the shahrvand counters, and any
                    // other team to the mostaghel counters. For example, teams 0, 1, 1, 2 with the
                    // second dead give countAll 3, mafia 1 live and 0 dead, shahrvand 1 and 1,
                    // mostaghel 1 and 0.
                    if (role.getDeadState() == 0) {
                        countAll++;
                        if (role.getCharacter().getTeam() == 0)
                            countMafiaLive++;
                        else if (role.getCharacter().getTeam() == 1)
                            countShahrvandLive++;
                        else countMostaghelLive++;
                    } else {
                        if (role.getCharacter().getTeam() == 0)
                            countMafiaDead++;
                        else if (role.getCharacter().getTeam() == 1)
                            countShahrvandDead++;
                        else countMostaghelDead++;
                    }
                }

                // Copied into final locals so that the UI Runnable can capture them.
                final int countAllShow = countAll;
                final int countShahrvandLiveShow = countShahrvandLive;
                final int countShahrvandDeadShow = countShahrvandDead;
                final int countMafiaLiveShow = countMafiaLive;
                final int countMafiaDeadShow = countMafiaDead;
                final int countMostaghelLiveShow = countMostaghelLive;
                final int countMostaghelDeadShow = countMostaghelDead;

                // The global MainActivity runs the view updates back on the UI thread.
                MainActivity.getGlobal().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) findViewById(R.id.txtUserCount)).setText(countAllShow + " نفر");
                        ((TextView) findViewById(R.id.txtLiveShahrvand)).setText(countShahrvandLiveShow + " نفر");
                        ((TextView) findViewById(R.id.txtDeadShahrvand)).setText(countShahrvandDeadShow + " نفر");
                        ((TextView) findViewById(R.id.txtLiveMafia)).setText(countMafiaLiveShow + " نفر");
                        ((TextView) findViewById(R.id.txtDeadMafia)).setText(countMafiaDeadShow + " نفر");
                        ((TextView) findViewById(R.id.txtLiveMostaghel)).setText(countMostaghelLiveShow + " نفر");
                        ((TextView) findViewById(R.id.txtDeadMostaghel)).setText(countMostaghelDeadShow + " نفر");
                    }
                });
            }
        }).start();
    }


    /**
     * Night results box. It lists the night's events, or a no-actions note if there are none, and
     * handles estelam mode as read from SingletonGame. Above 0 with removed players it offers yes
     * or no; exactly 0 shows that none are left; any other case, including -1 or an empty allDead,
     * shows only the continue button.
     */
    public RelMessageBox(Context context, List<RelDeadNight_Item.ModelEventNight> deadData, List<FragDaySpeak_Role_Item.ModelSpeak> allDead, boolean isMargeMason, int powerCount, final Event1Box event1Box)
    {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_dialog_dead_night, this, true);

        // Read once here. The yes handler stores estelam-1 from this snapshot, so one press spends
        // one chance.
        int estelam = SingletonGame.getGlobal().getEstelamMode();
        if(isMargeMason)
        {
            findViewById(R.id.txtMasonDeads).setVisibility(VISIBLE);
            mSoundManager.getGlobal().VoiceMargeMasoni();
        }

        // The adapter receives estelam == -1 as its flag.
        if (deadData.size() > 0)
            Setting.SetRecyclerAdapter(findViewById(R.id.RVDeadItems), new _AdapterDeadNight(deadData, estelam==-1));
        else
            findViewById(R.id.txtNotActions).setVisibility(View.VISIBLE);

        // For example, estelam 2 with three removed players shows yes and no along with 2 chances
        // left. Estelam 2 with none removed falls to the last branch because 2 is not 0. Estelam 0
        // shows the exhausted note.
        if(estelam>0&&allDead.size()>0) {
            findViewById(R.id.btnAction).setVisibility(GONE);
            findViewById(R.id.LineEstelamButtons).setVisibility(VISIBLE);
            findViewById(R.id.txtTitleEstelam).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtTitleEstelam)).setText("استعلام وضعیت؟ " + powerCount + " رای مورد نیاز است\n" + estelam + " فرصت استعلام مانده");

            findViewById(R.id.btnNoEstelam).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    // Here the box starts hiding before the event runs, the reverse of the order
                    // in ButtonWithEvent.
                    MainActivity.getGlobal().HideMessageBox();
                    event1Box.setEvent();
                    findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                    mSoundManager.getGlobal().ActionSelect();
                }
            });

            findViewById(R.id.btnYesEstelam).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnimation.PressClick(v);
                    mSoundManager.getGlobal().ActionSelect();
                    // Yes spends a chance and shows the summary in place. The box stays open, and
                    // checkEstelam reveals the continue button.
                    SingletonGame.getGlobal().setEstelamMode(estelam-1);
                    checkEstelam(allDead);
                }
            });
        }else if(estelam==0) {
            findViewById(R.id.btnAction).setVisibility(VISIBLE);
            findViewById(R.id.LineEstelamButtons).setVisibility(GONE);
            findViewById(R.id.txtTitleEstelam).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.txtTitleEstelam)).setText("تعداد درخواست استعلام به پایان رسیده است");
        }else{
            findViewById(R.id.btnAction).setVisibility(VISIBLE);
            findViewById(R.id.LineEstelamButtons).setVisibility(GONE);
            findViewById(R.id.txtTitleEstelam).setVisibility(GONE);
        }
        // This listener also serves the continue button that checkEstelam reveals after a yes
        // answer.
        findViewById(R.id.btnAction).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                MainActivity.getGlobal().HideMessageBox();
                event1Box.setEvent();
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                mSoundManager.getGlobal().ActionSelect();
            }
        });
    }

    /**
     * Ends a speaking turn by stopping the current countdown and passing this position to the
     * adapter's ChangeSpeakState. Only a manual finish also hides the box; the automatic finish at
     * zero leaves the box to other code.
     */
    private void FinishTimer(Handler handler, _RoleDaySpeakAdapter adapter, int speakPos, boolean isManual) {
        handler.removeCallbacks(runnableSpeak);
        adapter.ChangeSpeakState(speakPos);
        if (isManual) {
            MainActivity.getGlobal().HideMessageBox();
            findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
        }
    }

    /**
     * Starts or restarts the speak countdown. It resets the timer colour to white, cancels any
     * earlier runnableSpeak, and posts a new tick that reschedules itself.
     */
    private void SetTimerSpeak(final Handler handler, final _RoleDaySpeakAdapter adapter, final int pos, final int seconds) {
        ((TextView) findViewById(R.id.txtTimer)).setTextColor(getResources().getColor(R.color.colorWhite));

        // Removing the old tick first keeps a challenge countdown from running alongside the speak
        // countdown.
        if (handler != null && runnableSpeak != null)
            handler.removeCallbacks(runnableSpeak);
        // Counts down from seconds to 0, one value per second, then finishes on the next tick. The
        // warning starts when time drops to 4, right after 5 is shown, so 5 through 0 appear red.
        // For example, a start of 30 turns red about 25 seconds in. A start below 5 never triggers
        // the red colour or the timer sound.
        handler.post(runnableSpeak = new Runnable() {
            // Each countdown keeps its own counter, so a restart begins cleanly from the new
            // seconds value.
            int time = seconds;

            @Override
            public void run() {
                if (time >= 0) {
                    ((TextView) findViewById(R.id.txtTimer)).setText("" + time);
                    time--;
                    handler.postDelayed(this, 1000);
                    if (time == 4) {
                        mSoundManager.getGlobal().StartTimerMedia();
                        ((TextView) findViewById(R.id.txtTimer)).setTextColor(getResources().getColor(R.color.colorRed1));
                    }
                } else {
                    // Reached one second after 0 is shown. With isManual false the speak state
                    // changes but the box is not hidden here.
                    FinishTimer(handler, adapter, pos, false);
                }
            }
        });
    }

    /**
     * Swaps the estelam buttons for the continue button and a summary: the total number of removed
     * players, then counts for the citizen, mafia and remaining groups in that order, leaving out
     * any group with zero. For example, two citizens and one mafia give the total 3 followed by 2
     * and 1.
     */
    private void checkEstelam(List<FragDaySpeak_Role_Item.ModelSpeak> allDead)
    {
        findViewById(R.id.btnAction).setVisibility(VISIBLE);
        findViewById(R.id.LineEstelamButtons).setVisibility(GONE);
        findViewById(R.id.txtTitleEstelam).setVisibility(VISIBLE);
        String txtTitle = allDead.size()+" بازیکن از بازی خارج شدن\n";
        int shahrvandCount = 0,mafiaCount = 0,mostaghelCount = 0;
        for(int i=0;i<allDead.size();i++)
        {
            mCharacter_v2 character = allDead.get(i).getRole().getCharacter();
            // character 19 is counted with the citizens
            if(character.getTeam()==1||character.getCharID()==19)
                shahrvandCount++;
            else if(character.getTeam()==0)
                mafiaCount++;
            else mostaghelCount++;
        }
        // The citizen check comes first, so character 19 counts there whatever its team.
        if(shahrvandCount>0)
            txtTitle+=shahrvandCount+" شهروند ";
        if(mafiaCount>0)
            txtTitle+=mafiaCount+" مافیا ";
        if(mostaghelCount>0)
            txtTitle+=mostaghelCount+" مستقل ";

        ((TextView)findViewById(R.id.txtTitleEstelam)).setText(txtTitle);
    }

    /**
     * Terror result. icKaragah is hidden; only when estelam mode is -1 an HTML line is shown
     * naming one mafia plus the target's team, in that team's colour. In any other mode the option
     * text is hidden.
     */
    private void onTerrorUse(final Role_v2 roleTarget) {
        findViewById(R.id.RelOptions).setVisibility(VISIBLE);
        findViewById(R.id.icKaragah).setVisibility(GONE);

        if(SingletonGame.getGlobal().getEstelamMode()==-1) {
            String hashTeamColor = Setting.getHashTeamColor(roleTarget.getCharacter());
            String strTeamColor = Setting.getStrTeamColor(roleTarget.getCharacter());
            ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtOption)).setText(Html.fromHtml("یک <font color='#e84f4f'>مافیا</font> و یک <font color='#" + hashTeamColor + "'>" + strTeamColor + "</font> از بازی خارج شدن"));
        }else findViewById(R.id.txtOption).setVisibility(GONE);
    }

    /**
     * Two-step hand-touch flow. The first tap fades the text and the button out over 300 ms, swaps
     * in the second instruction and the caller's label, and fades them back in. Only after the
     * fade-in ends is the final listener attached; it hides the box, plays the sleep voice and
     * runs the event through CheckIsAutoGod.
     */
    private void onAhooraUse(final Role_v2 roleTarget, final Event1Box event, final String btnAction) {
        mSoundManager.getGlobal().VoiceHameDastHaJolo();
        findViewById(R.id.RelOptions).setVisibility(VISIBLE);
        findViewById(R.id.icKaragah).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtOption)).setText("همه بازیکنان دستاشون رو جلو بیارن \n بین بازیکنان حرکت کن و دست " + roleTarget.getUser().getName() + "رو لمس کن");
        ((TextView) findViewById(R.id.btnAction)).setText("مرحله بعد ...");
        findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button's fade-out carries the listener; the text fades in parallel over
                // the same 300 ms.
                mAnimation.Main_Hide(findViewById(R.id.txtOption), 300, 0);
                mAnimation.Main_Hide(findViewById(R.id.btnAction), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mSoundManager.getGlobal().VoiceDastHaRoBendazin();
                        ((TextView) findViewById(R.id.btnAction)).setText(btnAction);
                        ((TextView) findViewById(R.id.txtOption)).setText("همه دستاشونو بیارن پایین \n بازیکنی که دستش لمس شده بیدارشه و تیم فراماسون رو شناسایی کنه");
                        mAnimation.Main_Show(findViewById(R.id.txtOption), 300, 0);
                        mAnimation.Main_Show(findViewById(R.id.btnAction), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // viewNoClick, shown while the fades ran, is hidden again so the
                                // final tap can reach btnAction.
                                findViewById(R.id.viewNoClick).setVisibility(GONE);

                                findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAnimation.PressClick(v);
                                        MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                                            @Override
                                            public void setEvent() {
                                                mSoundManager.getGlobal().VoiceBekhab();
                                                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                                                    @Override
                                                    public void setEvent() {
                                                        event.setEvent();
                                                    }
                                                });
                                            }
                                        });
                                        findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // Shown for the length of the transition and hidden again when the fade-in ends.
                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Same two-step flow as onAhooraUse, with both texts chosen by isSuccess and the mafia sleep
     * voice at the end. A failed attempt still goes through both steps, only with the failure
     * texts.
     */
    private void onGoodManUse(boolean isSuccess, Role_v2 roleTarget, final Event1Box event, final String btnAction) {
        Spanned spanShow1, spanShow2;
        if (isSuccess) {
            spanShow1 = Html.fromHtml("<font color='#6Ceb8e'> خریداری موفق </font><br/>همه بازیکنان دستاشون رو جلو بیارن دست " + roleTarget.getUser().getName() + "رو لمس کن");
            spanShow2 = Html.fromHtml("<font color='#6Ceb8e'> خریداری موفق </font><br/>همه دستاشونو بیارن پایین \n بازیکنی که دستش لمس شده بیدارشه و تیم رو شناسایی کنه");
        } else {
            spanShow1 = Html.fromHtml("<font color='#e84f4f'> خریداری ناموفق </font><br/>هیچ کاری انجام نده  ، همه بازیکنان دستاشون رو جلو بیارن");
            spanShow2 = Html.fromHtml("<font color='#e84f4f'> خریداری ناموفق </font><br/>هیچ کاری انجام نده ، همه دست ها رو بندازن");
        }


        mSoundManager.getGlobal().VoiceHameDastHaJolo();

        findViewById(R.id.RelOptions).setVisibility(VISIBLE);
        findViewById(R.id.icKaragah).setVisibility(GONE);
        ((TextView) findViewById(R.id.txtOption)).setText(spanShow1);
        ((TextView) findViewById(R.id.btnAction)).setText("مرحله بعد ...");

        // Copied to a final local so that the nested animation listener can capture it.
        final Spanned txtShow2Final = spanShow2;
        findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.Main_Hide(findViewById(R.id.txtOption), 300, 0);
                mAnimation.Main_Hide(findViewById(R.id.btnAction), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mSoundManager.getGlobal().VoiceDastHaRoBendazin();
                        ((TextView) findViewById(R.id.btnAction)).setText(btnAction);
                        ((TextView) findViewById(R.id.txtOption)).setText(txtShow2Final);
                        mAnimation.Main_Show(findViewById(R.id.txtOption), 300, 0);
                        mAnimation.Main_Show(findViewById(R.id.btnAction), 300, 0).setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                findViewById(R.id.viewNoClick).setVisibility(GONE);

                                findViewById(R.id.btnAction).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAnimation.PressClick(v);
                                        MainActivity.getGlobal().HideMessageBox(new Event1Box() {
                                            @Override
                                            public void setEvent() {
                                                mSoundManager.getGlobal().VoiceMafiaBekhaban();
                                                MainActivity.getGlobal().CheckIsAutoGod(new Event1Box() {
                                                    @Override
                                                    public void setEvent() {
                                                        event.setEvent();
                                                    }
                                                });
                                            }
                                        });
                                        findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                findViewById(R.id.viewNoClick).setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Inquiry result. The team check applies only when the target's getMinesInq is 0 and the
     * participant's getUseTool is not -1; otherwise the negative result is always shown. Team 0
     * reads as positive, and a getInqury of -1 on the target inverts that. For example, team 0
     * with -1 shows negative, and team 1 with -1 shows positive.
     */
    private void onKaragahUse(final Role_v2 roleParticipant, final Role_v2 roleTarget) {
        findViewById(R.id.RelOptions).setVisibility(VISIBLE);

        boolean isMafia;
        if (roleTarget.getCharacter().getCharState().getMinesInq() == 0 && roleParticipant.getCharacter().getCharState().getUseTool() != -1) {
            isMafia = roleTarget.getCharacter().getTeam() == 0;
            // an inquiry state of -1 flips the result
            if (roleTarget.getCharacter().getCharState().getInqury() == -1)
                isMafia = !isMafia;
            if (isMafia) {
                findViewById(R.id.icKaragah).setBackgroundResource(R.drawable.ic_exe_karagah_true);
                ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorRed1));
                ((TextView) findViewById(R.id.txtOption)).setText("مافیا هست!");
            } else {
                findViewById(R.id.icKaragah).setBackgroundResource(R.drawable.ic_exe_karagah_false);
                ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorLightBlue));
                ((TextView) findViewById(R.id.txtOption)).setText("مافیا نیست");
            }
        } else {
            findViewById(R.id.icKaragah).setBackgroundResource(R.drawable.ic_exe_karagah_false);
            ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorLightBlue));
            ((TextView) findViewById(R.id.txtOption)).setText("مافیا نیست");
        }
    }

    /**
     * Positive only when the participant's getUseTool is not -1 and the target's team is 2.
     * Otherwise the result is negative, except that a target with character id 12, under the same
     * getUseTool condition, gets a separate instruction text instead.
     */
    private void onKaragahVijeUse(final Role_v2 roleParticipant, final Role_v2 roleTarget) {
        findViewById(R.id.RelOptions).setVisibility(VISIBLE);

        if (roleParticipant.getCharacter().getCharState().getUseTool() != -1 && roleTarget.getCharacter().getTeam() == 2) {
            findViewById(R.id.icKaragah).setBackgroundResource(R.drawable.ic_exe_karagah_true);
            ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorYellow));
            ((TextView) findViewById(R.id.txtOption)).setText("مستقل هست!");
        } else {
            findViewById(R.id.icKaragah).setBackgroundResource(R.drawable.ic_exe_karagah_false);
            ((TextView) findViewById(R.id.txtOption)).setTextColor(getResources().getColor(R.color.colorLightBlue));
            if(roleTarget.getCharacter().getCharID()==12 &&roleParticipant.getCharacter().getCharState().getUseTool()!=-1 )
                ((TextView) findViewById(R.id.txtOption)).setText("با اشاره نشون بده که کاراگاهه!");
            else ((TextView) findViewById(R.id.txtOption)).setText("مستقل نیست");
        }
    }

    /**
     * The role title is coloured by team: 0 red, 1 light blue, and any other value yellow.
     */
    private void SetTitleRole(mCharacter_v2 character) {
        TextView txtRole = (TextView) findViewById(R.id.txtTitleRole);
        txtRole.setText(character.getName());

        if (character.getTeam() == 0)
            txtRole.setTextColor(getResources().getColor(R.color.colorRed1));
        else if (character.getTeam() == 1)
            txtRole.setTextColor(getResources().getColor(R.color.colorLightBlue));
        else txtRole.setTextColor(getResources().getColor(R.color.colorYellow));
    }

    /**
     * Shows the big card image and hides both counters; CheckCustomizeCard shows them again only
     * for a living character.
     */
    private void SetChar(Role_v2 role) {
        ((ImageView) findViewById(R.id.imgCard)).setImageResource(ResourceManager.initCharacter(role.getCharacter()).getBigImg());
        findViewById(R.id.btnCustom1).setVisibility(INVISIBLE);
        findViewById(R.id.btnCustom2).setVisibility(INVISIBLE);

        if (role.getDeadState() == 0)
            CheckCustomizeCard(role.getCharacter());
    }

    /**
     * btnCustom2 shows extra lives whenever live is above 1. btnCustom1 is filled by at most one
     * helper, chosen by character id, and any id not listed leaves it hidden.
     */
    private void CheckCustomizeCard(mCharacter_v2 character) {
        if (character.getCharState().getLive() > 1)
            CustomPlusLive(character);

        if (character.getCharID() == 1)
            CustomRaeesMafia(character);
        else if (character.getCharID() == 3)
            CustomSharlatan(character);
        else if (character.getCharID() == 11)
            CustomKalantar(character);
        else if (character.getCharID() == 13)
            CustomDoctor(character);
        else if (character.getCharID() == 7)
            CustomDoctorLecter(character);
        else if (character.getCharID() == 10)
            CustomSniper(character);
        else if (character.getCharID() == 8)
            CustomBlackSmith(character);
        else if (character.getCharID() == 21)
            CustomGunSmith(character);
        else if (character.getCharID() == 23)
            CustomKaragahVije(character);
    }

    /**
     * Shows the lives beyond the first; for example, live 3 shows 2. live 51 or more, which is 50
     * or more after subtracting, shows the infinity sign. The shield image changes when
     * getDayShield is above 0.
     */
    public void CustomPlusLive(mCharacter_v2 character) {
        findViewById(R.id.btnCustom2).setVisibility(VISIBLE);
        if (character.getCharState().getDayShield() > 0) {
            ((ImageView) findViewById(R.id.imgCustom2)).setImageResource(R.drawable.ic_shield_plus);
        } else {
            ((ImageView) findViewById(R.id.imgCustom2)).setImageResource(R.drawable.ic_shield_normal);
        }
        int live = character.getCharState().getLive() - 1;
        TextView txt = (TextView) findViewById(R.id.txtCountCustom2);
        if (live < 50)
            txt.setText(live + "");
        else txt.setText("∞");
    }

    /**
     * Any getMinesInq of -1 or below shows the infinity sign; for example, 2 shows 2 and -1 shows
     * infinity.
     */
    public void CustomRaeesMafia(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_magnifier_broken);
        String count;
        if (character.getCharState().getMinesInq() <= -1)
            count = "∞";
        else count = "" + character.getCharState().getMinesInq();
        ((TextView) findViewById(R.id.txtCountCustom1)).setText(count);
    }

    /**
     * Reads the first tool's count, so the character's tool list must not be empty. A count at or
     * below -1 shows infinity.
     */
    public void CustomSharlatan(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_magnifier_broken_plus);
        String count;
        if (character.getTool().get(0).getCount() <= -1)
            count = "∞";
        else count = "" + character.getTool().get(0).getCount();
        ((TextView) findViewById(R.id.txtCountCustom1)).setText(count);
    }

    /**
     * Same count display as CustomSharlatan, with a different icon and the count taken from the
     * first tool.
     */
    public void CustomKalantar(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_shot_kalantar);
        String count;
        if (character.getTool().get(0).getCount() <= -1)
            count = "∞";
        else count = "" + character.getTool().get(0).getCount();
        ((TextView) findViewById(R.id.txtCountCustom1)).setText(count);
    }

    /**
     * Uses getCountSelf rather than getCount, so this counter shows the remaining self-heals; -1
     * or below shows infinity.
     */
    public void CustomDoctor(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_heal_self);
        String count;
        if (character.getTool().get(0).getCountSelf() <= -1)
            count = "∞";
        else count = "" + character.getTool().get(0).getCountSelf();
        ((TextView) findViewById(R.id.txtCountCustom1)).setText(count);
    }

    /**
     * Like CustomDoctor, it reads getCountSelf of the first tool, with only the icon different.
     */
    public void CustomDoctorLecter(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_heal_mafia_self);
        String count;
        if (character.getTool().get(0).getCountSelf() <= -1)
            count = "∞";
        else count = "" + character.getTool().get(0).getCountSelf();
        ((TextView) findViewById(R.id.txtCountCustom1)).setText(count);
    }

    /**
     * Reads the first tool's getCount; a value at or below -1 shows the infinity sign.
     */
    public void CustomSniper(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_shot_normal);
        String count;
        if (character.getTool().get(0).getCount() <= -1)
            count = "∞";
        else count = "" + character.getTool().get(0).getCount();
        ((TextView) findViewById(R.id.txtCountCustom1)).setText(count);
    }

    /**
     * There is no infinity mapping here, so a negative count is shown as its number; for example,
     * -1 shows -1.
     */
    public void CustomBlackSmith(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_shield_plus);
        ((TextView) findViewById(R.id.txtCountCustom1)).setText((character.getTool().get(0).getCount() + ""));
    }

    /**
     * As in CustomBlackSmith, the raw count is shown, including negative values.
     */
    public void CustomGunSmith(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_gun);
        ((TextView) findViewById(R.id.txtCountCustom1)).setText((character.getTool().get(0).getCount() + ""));
    }

    /**
     * Reads the first tool's count and maps -1 or below to the infinity sign, like the sniper
     * counter.
     */
    public void CustomKaragahVije(mCharacter_v2 character) {
        findViewById(R.id.btnCustom1).setVisibility(VISIBLE);
        ((ImageView) findViewById(R.id.imgCustom1)).setImageResource(R.drawable.ic_binoculars);

        String count;
        if (character.getTool().get(0).getCount() <= -1)
            count = "∞";
        else count = "" + character.getTool().get(0).getCount();
        ((TextView) findViewById(R.id.txtCountCustom1)).setText(count);
    }

}
