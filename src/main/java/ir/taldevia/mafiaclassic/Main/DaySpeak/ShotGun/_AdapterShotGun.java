/*
 * Binds each ModelSpeak in the given list to a FragShotGun_Item card and passes every card the
 * same picker fragment, fragDaySpeak and gunner. The list is held as given, not copied, so its
 * size and order at bind time decide which cards appear.
 */
package ir.taldevia.mafiaclassic.Main.DaySpeak.ShotGun;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak;
import ir.taldevia.mafiaclassic.Main.DaySpeak.FragDaySpeak_Role_Item;

import java.util.List;

public class _AdapterShotGun extends RecyclerView.Adapter<_AdapterShotGun.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {

        FragShotGun_Item VIEW;

        public MyViewHolder(FragShotGun_Item view) {
            super(view);
            VIEW = view;
        }
    }

    private final List<FragDaySpeak_Role_Item.ModelSpeak> Items;
    FragShotGun fragShotGun;
    FragDaySpeak fragDaySpeak;
    FragDaySpeak_Role_Item.ModelSpeak gunner;

    public _AdapterShotGun(List<FragDaySpeak_Role_Item.ModelSpeak> items, FragShotGun fragShotGun
            , FragDaySpeak fragDaySpeak, FragDaySpeak_Role_Item.ModelSpeak gunner) {

        Items = items;
        this.fragDaySpeak = fragDaySpeak;
        this.fragShotGun = fragShotGun;

        this.gunner = gunner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Cards are created empty; all per-player setup happens in onBindViewHolder.
        return new MyViewHolder(new FragShotGun_Item(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // OnStart resets the whole card on every bind, which keeps recycled holders correct.
        holder.VIEW.OnStart(Items.get(position)
                ,fragShotGun
                ,fragDaySpeak
                ,gunner);
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

}
