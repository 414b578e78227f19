/*
 * Shows a screen with a fixed privacy policy text and a back button, stacked over another fragment
 * that the caller records with SetFragParent. onCreateView inflates the layout into the parent
 * field. onViewCreated pads the root for the status bar and then runs OnStart, which fills the
 * text view and wires the back button. Pressing that button calls mBackPressed, which runs the
 * base class handling and then asks the main activity to remove this fragment, passing it the
 * recorded parent fragment.
 */
package ir.taldevia.mafiaclassic.Start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class FragPrivacyPolicy extends mFragment {

    /**
     * Fragment this screen was opened from. It is set only through SetFragParent, so it stays null
     * if the caller skips that call, and mBackPressed then passes that null on.
     */
    mFragment fragParent;

    /**
     * Returns this so the call can be chained straight after the constructor when the fragment is
     * created and shown.
     */
    public FragPrivacyPolicy SetFragParent(mFragment frag)
    {
        fragParent = frag;
        return this;
    }

    /**
     * Root view inflated in onCreateView. onViewCreated and OnStart look up their child views
     * through it, so both rely on onCreateView having run first, which the fragment lifecycle
     * guarantees.
     */
    View parent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        parent = inflater.inflate(R.layout.frag_privacy_policy, container, false);
        return parent;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leave room for the status bar
        parent.findViewById(R.id.RelStart).setPadding(0,Setting.getStatusBarHeight(parent.getContext()),0,0);

        // Runs after the padding step, once the view hierarchy exists, because OnStart looks up
        // its views through parent.
        OnStart();

    }

    private void OnStart()
    {
        // The policy text is built in code as one concatenated string literal, not read from a
        // string resource, so changing the wording means editing this literal directly.
        TextView txtPrivacyPolicy = (TextView) parent.findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setText("قوانین و مقررات (Privacy Policy)\n" +
                "تعاریف و اصطلاحات\n" +
                "\"مافیاپلاس\":\n" +
                "نرم افزاری برای استفاده و سهولت کاربران در کنترل بازی گروهی مافیا و مشاهده محل های برگزاری بازی که در اختیار ایشان قرار میگیرد. \n" +
                "گروه:\n" +
                "گروه نمونه که کلیه حقوق مادی و معنوی این نرم افزار متعلق به وی می‌باشد.\n" +
                "اپلیکیشن:\n" +
                "نرم‌افزار \"مافیاپلاس\" متعلق به گروه نمونه که برای استفاده و سهولت کاربران در کنترل بازی گروهی مافیا و مشاهده محل های برگزاری بازی در اختیار ایشان قرار میگیرد. \n" +
                "دلارو شمش:\n" +
                "در اپلیکیشن واحدهایی با عنوان دلار و شمش وجود دارد که با دلار و شمش واقعی متفاوت است و صرفا یک آیتم برای خرید درون برنامه ای میباشند (مثل سکه در سایر بازیها)\n" +
                "ثبت نام\n" +
                "برای استفاده از اپلیکیشن \"مافیاپلاس\"، کاربر باید شماره موبایل خود را وارد کرده و کد تاییدی به شماره موبایل وی ارسال میشود.پس از وارد کردن و تأیید آن توسط سرور اپلیکیشن ، ثبت نام انجام شود.\n" +
                "کاربران متعهد می‌گردند که صرفا با شماره موبایل متعلق به خود در اپلیکیشن ثبت نام نمایند.در غیر این صورت در برابر شخص ذینفع صاحب شماره موبایل تماما مسئول هستند.\n" +
                "پذیرش قوانین و مقررات\n" +
                "کاربران با ثبت نام در اپلیکیشن و همچنین با هر بار استفاده از خدمات این اپلیکیشن می‌پذیرند که قوانین و مقررات جاری اپلیکیشن را به صورت کامل مطالعه کرده و با اطلاع کامل از شرایط و معانی آن را پذیرفته‌اند.\n" +
                "این قوانین و مقررات (privacy policy) ممکن است در طول زمان تغییرکند و بنابراین استفاده مستمر کاربران از اپلیکیشن به معنی پذیرش هرگونه تغییر در قوانین و مقررات (privacy policy) آن است.\n" +
                "مسئولیت حفظ اطلاعات\n" +
                "مسئولیت حفظ امنیت اطلاعات حساب کاربری از جمله رمز عبور به عهده کاربر است.\n" +
                "دسترسی ها\n" +
                "تمام دسترسی های اپلیکیشن کاملا اختیاری است و صرفا جهت سهولت و سرعت بخشیدن به کار می باشد.\n" +
                "\n" +
                "طراحی شده برای خانواده ها و کودکان بالای 7 سال\n" +
                "بطور کلی این برنامه یک ابزار کاربردی برای بازی های دورهمی است .\n" +
                "محتوای متنی و تصویری مناسب برای همه سنین درآن قرار گرفته است.\n" +
                "هیچگونه لینکی که از طریق اینترنت به محلی که داری محتوای خاص و نامناسبی باشد، نیز در این برنامه وجود ندارد.\n" +
                "این برنامه وب اپلیکیشن نیست . برای ثبت نام ، خرید درون برنامه ای به اینترنت نیاز دارد و بقیه امکانات برنامه بعد از ثبت نام بدون نیاز به اینترنت کار میکند.\n" +
                "تبلیغات ویدیویی با استفاده از سرویس تپسل برای دریافت دلار رایگان در اپلیکیشن قرار گرفته است.\n" +
                "از هیچگونه سرویسی ( API یا SDK) که با U.S. Children's Online Privacy and Protection Act (COPPA) مغایرت داشته باشد استفاده نشد است.\n" +
                "این برنامه فقط از شماره موبایل کاربر برای تشخیص و صحت سنجی خرید ها استفاده میکند که در صورتی که کاربر تلفن همراه خود را تغییر داد مشکلی برای خرید های قبلی ایشان به وجود نیاید.\n" +
                "اطلاعات شخصی و حساس کاربران جمع آوری نمیشود. \n" +
                "استفاده از این برنامه حتی بدون نظارت والدین خطری برای کودکان و نوجوانان در بر نخواهد داشت.\n" +
                "خانواده ها به همراه کودکان خود که سواد کافی در خواندن و نوشتن دارند میتوانند با خیال راحت از این ابزار کاربردی و ساده استفاده کنند.\n" +
                "نکته : این برنامه به صورت بسیار ساده طراحی شده و پیچیدگی های گردانندگی از دید کاربر مخفی است و میتواند برای شروع یادگیری بازی مافیا برای کودکان بالای 7 سال و نوجوانان ابزار مناسبی باشد.\n" +
                "\n" +
                "مسئولیت اپلیکیشن یا گروه\n" +
                "\"مافیاپلاس\" (گروه نمونه) اطلاعات کاربران را به هیچ عنوان با هیچ طرف سومی به اشتراک نمی‌گذارد.\n" +
                "گروه نمونه تمام تلاش خود را جهت رضایت کاربران میکند اما تضمینی نسبت به اجرا شدن آن روی همه دستگاه‌ها نخواهد داد.\n" +
                "\n" +
                "چنانچه اپلیکیشن مشکل، باگ یا خطایی داشته باشد کاربر می‌تواند درخواست خود را از طریق راه های ارتباطی تعریف شده در اپلیکیشن مطرح و گروه تلاش خود را جهت حل مشکل در نسخ بعدی انجام خواهد داد.\n" +
                "مسئولیت کاربر\n" +
                "کاربران می‌پذیرند که گروه ممکن است از ارسال پیامک و یا Push Notification به عنوان راه ارتباطی گروه با وی استفاده کند.\n" +
                "کاربران حق ندارند هیچگونه تلاشی در جهت استخراج سورس کد (Source Code) اپلیکیشن انجام دهد\n" +
                "کاربران حق ندارند هیچ فعالیتی در راستای حصول دسترسی غیرقانونی و غیر متداول به هیچ بخش از اپلیکیشن انجام دهند.\n" +
                "کاربران مجاز نیستند به هیچ طریقی نسخه دیگری از اپلیکیشن را ارائه کنند.\n" +
                "کاربران به هیچ عنوان حق فروش این اپلیکیشن را به غیر ندارند.\n");

        // The back button is looked up as a plain View, since only a click listener is attached
        // and no button-specific method is needed.
        View btnBack = parent.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view goes to the press animation helper first, then control takes
                // the same mBackPressed path as any other back handling in this fragment.
                mAnimation.PressClick(view);
                mBackPressed();
            }
        });
    }

    @Override
    public void mBackPressed() {
        // The base class back handling runs before the removal call. The activity then receives
        // both this fragment and fragParent, which is null when SetFragParent was never called.
        super.mBackPressed();
        MainActivity.getGlobal().RemoveFrag(this,fragParent);
    }
}
