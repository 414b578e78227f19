/*
 * Holds a view, title, description and id that ShowCase turns into one tap target each; the fields
 * are set only in the constructors and have no setters.
 */
package ir.taldevia.mafiaclassic.General.ShowCase;

import android.view.View;

public class ShowCaseItem {

    private View view;
    private String title;
    private String desc;
    private int id;

    /**
     * Items built with this constructor all carry id 0, so step callbacks cannot tell them apart
     * by target id.
     */
    public ShowCaseItem(View view, String title, String desc){
        this.view = view;
        this.title = title;
        this.desc = desc;
        id = 0;
    }

    /**
     * id becomes the tap target id reported back through onItemId.
     */
    public ShowCaseItem(View view, String title, String desc,int id){
        this.view = view;
        this.title = title;
        this.desc = desc;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public String getDesc() {
        return desc;
    }
}
