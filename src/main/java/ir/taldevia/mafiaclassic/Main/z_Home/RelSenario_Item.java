/*
 * Shows one built-in scenario as a grid tile: OnStart fills the character image, the scenario name
 * tinted by getTeamColor, and the player count label. It then makes a tap call back into
 * RelHome.OnSelectSenario with that item.
 */
package ir.taldevia.mafiaclassic.Main.z_Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.Core.Response.Senario.SenarioItem;
import ir.taldevia.mafiaclassic.General.ResourceManager;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.R;

public class RelSenario_Item extends RelativeLayout {
    public RelSenario_Item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_senario_item, this, true);
    }

    /**
     * Called on every bind, so a recycled tile gets the new item's image and texts, and a click
     * listener that replaces the old one and points at the current item.
     */
    public void OnStart(final SenarioItem item, final RelHome relHome) {
        ((ImageView) findViewById(R.id.imgSenarioItem)).setImageResource(ResourceManager.init(item.getIdImgCharacter()).getSmallImg());
        ((TextView) findViewById(R.id.txtSenarioName)).setText(item.getSenarioName());
        ((TextView) findViewById(R.id.txtSenarioName)).setTextColor(getResources().getColor(getTeamColor(item.getIdImgCharacter())));
        ((TextView) findViewById(R.id.txtSenarioCount)).setText(item.getSenarioCount() + " نفر");

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                relHome.OnSelectSenario(item);
            }
        });
    }

    // text color by the team of the scenario's character
    private int getTeamColor(int characterId){
        // Checks run in order: ids 1 to 7, 19, 20 and 26 give red, and 16, 17 and 27 give yellow.
        // Anything else, such as 22 or 0, falls through to light blue.
        if (characterId>=1 && characterId<=7)
            return R.color.colorRed1;

        if (characterId==19 || characterId==20 || characterId == 26)
            return R.color.colorRed1;

        if (characterId==16 || characterId==17 || characterId == 27)
            return R.color.colorYellow;

        return R.color.colorLightBlue;
    }
}
