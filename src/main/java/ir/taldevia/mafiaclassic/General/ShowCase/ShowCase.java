package ir.taldevia.mafiaclassic.General.ShowCase;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

import java.util.ArrayList;
import java.util.List;

public class ShowCase {

    /**
     * Builds one tap target per item in list order and starts them as a single sequence.
     * If building or starting them throws, help mode is switched off again and the exception
     * reaches the caller.
     */
    public static void setTargets(List<ShowCaseItem> items, final ShowCaseFinishEvent event)
    {
        try {
            // Help mode stays on until the sequence finishes or is cancelled.
            MainActivity.getGlobal().setHelp(true);

            List<TapTarget> sequence = new ArrayList<>();

            for (int i = 0; i < items.size(); i++){
                TapTarget item = TapTarget.forView(items.get(i).getView(), items.get(i).getTitle(),items.get(i).getDesc())
                        .outerCircleColor(R.color.colorBlack)      // Specify a color for the outer circle
                        .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.colorWhite)   // Specify a color for the target circle
                        .titleTextSize(25)                  // Specify the size (in sp) of the title text
                        .titleTextColor(R.color.colorWhite)      // Specify the color of the title text
                        .descriptionTextSize(18)            // Specify the size (in sp) of the description text
                        .descriptionTextColor(R.color.colorWhite)  // Specify the color of the description text
                        .descriptionTextAlpha(1f)
                        .textColor(R.color.colorWhite)            // Specify a color for both the title and description text
                        .textTypeface(Setting.LalezarTypeFace(MainActivity.getGlobal()))
                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                        .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                        .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                        .targetRadius(50);                  // Specify the target radius (in dp)
                // This id is what onItemId can read from lastTarget; items made without an id all
                // carry 0.
                item.id(items.get(i).getId());
                sequence.add(item);
            }

            onShowHelp(sequence,event);
        }catch (Exception ex){
            MainActivity.getGlobal().setHelp(false);
            throw ex;
        }
    }

    private static void onShowHelp(List<TapTarget> targets, final ShowCaseFinishEvent event){

        new TapTargetSequence(MainActivity.getGlobal())
                .targets(targets)
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        // Guarded so a throwing FinishEvent still lets help mode be turned off
                        // below.
                        try {
                            event.FinishEvent();
                        }catch (Exception ex){ex.printStackTrace();}
                        MainActivity.getGlobal().setHelp(false);
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        // Fires after every target, whether or not it was clicked.
                        try {
                            event.onItemId(lastTarget);
                        }catch (Exception ex){ex.printStackTrace();}
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                        // Cancelling turns help mode off without calling FinishEvent.
                        MainActivity.getGlobal().setHelp(false);
                    }
                }).start();
    }
}
