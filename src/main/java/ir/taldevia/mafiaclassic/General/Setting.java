package ir.taldevia.mafiaclassic.General;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.taldevia.mafiaclassic.BuildConfig;
import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.CustomCastItem;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.User;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.XViews._ProgressRetry;

import java.util.ArrayList;
import java.util.List;

/**
 * App configuration (server address, store keys, version) and small helpers shared by the screens.
 */
public final class Setting {

    /**
     * Base address of the game server, ending in '/'. It comes from the string resource
     * server_url (res/values/setting.xml).
     */
    public static String GetUrl() {
        return MainActivity.getGlobal().getString(R.string.server_url);
    }

    /**
     * Myket RSA public key. It is a store secret that is not part of the code, so it is empty here.
     */
    public static String GetMyketKey() {
        return "";
    }

    /**
     * Bazaar RSA public key. It is a store secret that is not part of the code, so it is empty here.
     */
    public static String GetBazarKey() {
        return "";
    }

    /**
     * Google OAuth web client id. Not part of the code; this is a placeholder.
     */
    public static String GetGoogleClientId() {
        return "placeholder-web-client-id.apps.googleusercontent.com";
    }

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Used as a push topic name, so it is the plain version code.
     */
    public static String getAppVersionCode() {
        return "" + BuildConfig.VERSION_CODE;
    }

    public static void OpenURL(String url) {
        try {
            MainActivity.getGlobal().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like OpenURL(url), but when the URL cannot be opened onFail.retryEvent() is called.
     */
    public static void OpenURL(String url, _ProgressRetry.ProgressKitEvent onFail) {
        try {
            MainActivity.getGlobal().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            onFail.retryEvent();
        }
    }

    public static void ShareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        MainActivity.getGlobal().startActivity(Intent.createChooser(intent, null));
    }

    private static Typeface lalezar;

    /**
     * The display font from assets/fonts/Lalezar.ttf, loaded once.
     */
    public static Typeface LalezarTypeFace(Context context) {
        if (lalezar == null)
            lalezar = Typeface.createFromAsset(context.getAssets(), "fonts/Lalezar.ttf");
        return lalezar;
    }

    /**
     * Status bar height in px; the window is drawn under the system bars.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Navigation bar height in px.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void SetRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public static void SetHorRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public static void SetSplitRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * New list of new characters; the source list and its characters are left untouched.
     */
    public static List<mCharacter_v2> copyListChar(List<mCharacter_v2> list) {
        List<mCharacter_v2> copy = new ArrayList<>();
        for (mCharacter_v2 character : list)
            copy.add(new mCharacter_v2(character));
        return copy;
    }

    public static List<User> copyListUser(List<User> list) {
        List<User> copy = new ArrayList<>();
        for (User user : list)
            copy.add(new User(user));
        return copy;
    }

    /**
     * New roles with their own user and character, so the copy can restore a night or day later.
     */
    public static List<Role_v2> copyListRole(List<Role_v2> list) {
        List<Role_v2> copy = new ArrayList<>();
        for (Role_v2 role : list)
            copy.add(new Role_v2(role));
        return copy;
    }

    public static List<CustomCastItem> copyCustomCast(List<CustomCastItem> list) {
        List<CustomCastItem> copy = new ArrayList<>();
        for (CustomCastItem item : list)
            copy.add(new CustomCastItem(item.getUser(), item.getCharacter()));
        return copy;
    }

    /**
     * Team colour as six hex digits without '#', for HTML font tags. Like the night report, the
     * Spy (19) is announced as a citizen.
     */
    public static String getHashTeamColor(mCharacter_v2 character) {
        int color;
        if (character.getTeam() == 0 && character.getCharID() != 19)
            color = R.color.colorRed1;
        else if (character.getTeam() == 0 || character.getTeam() == 1)
            color = R.color.colorLightBlue;
        else
            color = R.color.colorYellow;
        return String.format("%06x", MainActivity.getGlobal().getResources().getColor(color) & 0xFFFFFF);
    }

    /**
     * Team name matching getHashTeamColor.
     */
    public static String getStrTeamColor(mCharacter_v2 character) {
        if (character.getTeam() == 0 && character.getCharID() != 19)
            return "مافیا";
        else if (character.getTeam() == 0 || character.getTeam() == 1)
            return "شهروند";
        return "مستقل";
    }

    /**
     * Counts the number shown in textView up to target.
     */
    public static void SetCounterPlusTextView(TextView textView, int target) {
        CountTo(textView, target);
    }

    /**
     * Counts the number shown in textView down to target.
     */
    public static void SetCounterMinusTextView(TextView textView, int target) {
        CountTo(textView, target);
    }

    private static void CountTo(final TextView textView, int target) {
        int start;
        try {
            start = Integer.parseInt(textView.getText().toString().trim());
        } catch (NumberFormatException e) {
            start = target;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText("" + animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
