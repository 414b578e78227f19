/*
 * Runs an in-app coin purchase through whichever billing client MainActivity built, and falls back
 * to the caller's NormalPay when no store connection is ready or the flow cannot start. A
 * successful store purchase is consumed first and then confirmed with the server through
 * MainService.ConfirmPay, and only a confirmed result reaches SuccessPay. Both consumption and
 * confirmation retry by calling themselves again after any failure.
 */
package ir.taldevia.mafiaclassic;

import androidx.annotation.NonNull;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Request.ReqMarket;
import ir.taldevia.mafiaclassic.Core.Response.MarketResult;
import ir.taldevia.mafiaclassic.Core.Service.MainService;
import ir.taldevia.mafiaclassic.General.Myket.IabHelper;
import ir.taldevia.mafiaclassic.General.Myket.util.IabResult;
import ir.taldevia.mafiaclassic.General.Myket.util.Purchase;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;
import ir.cafebazaar.poolakey.request.PurchaseRequest;

public class MarketPurchase {

    /**
     * coinCount is the product id sent to the store and later parsed as a long. Passing
     * CheckMarketStore as false forces NormalPay even when a store is connected.
     */
    public static void BuyMarket(String coinCount, boolean CheckMarketStore, PurchaseEvent event) {
        if (MainActivity.getGlobal().getIsMarketStore() && CheckMarketStore) {
            if (MainActivity.getGlobal().IS_BAZAR) {
                PurchaseRequest request = new PurchaseRequest(coinCount,null,null);
                BazarKotlinCode.Companion.purchaseProduct(request,new BazarKotlinCode.PurchaseFlow(){
                    @Override
                    public void purchaseSucceed(@NonNull PurchaseInfo purchaseInfo) {
                        SetCoinCafeBazar(purchaseInfo.getPurchaseToken(),coinCount,event);
                    }

                    // Only a flow that never started falls back to NormalPay; a failed or
                    // cancelled purchase reports an error message through ErrorPay instead.
                    @Override
                    public void failedToBeginFlow(Throwable throwable) {
                        event.NormalPay();
                    }

                    @Override
                    public void purchaseFlowBegan() {
                        return;
                    }

                    @Override
                    public void purchaseFailed(@NonNull Throwable throwable) {
                        event.ErrorPay("مشکل در خرید از بازار، از بازار پیگیری کنید");
                    }

                    @Override
                    public void purchaseCanceled() {
                        event.ErrorPay("قیمتی نداره ها ، منصرف نشو!");
                    }
                });
                return;
            }
            try {
                // The Myket path goes through the IabHelper built in CheckMarketStore; any
                // exception thrown while launching falls back to NormalPay.
                MainActivity.getGlobal().getmHelper().launchPurchaseFlow(MainActivity.getGlobal(), coinCount, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        if (result.isSuccess()) {
                            SetCoinMyket(info, event);
                        } else {
                            // Response code -1005 is reported as an error message, and every other
                            // failure falls back to NormalPay.
                            if (result.getResponse() == -1005) {
                                event.ErrorPay("خرید انجام نشد");
                            } else {
                                event.NormalPay();
                            }
                        }
                    }
                }, "");
            } catch (Exception e) {
                e.printStackTrace();
                event.NormalPay();
            }
        } else {
            event.NormalPay();
        }
    }

    /**
     * Consumes the purchase token and then confirms with the server. A failed consume calls this
     * method again with the same arguments until the consume succeeds.
     */
    private static void SetCoinCafeBazar(String purchaseToken, String coinCount, PurchaseEvent event) {
        BazarKotlinCode.Companion.consumeProduct(purchaseToken,new BazarKotlinCode.Consume(){

            @Override
            public void succeed() {
                GetCoinMarket(purchaseToken,coinCount,event);
            }

            @Override
            public void failed(@NonNull Throwable throwable) {
                SetCoinCafeBazar(purchaseToken,coinCount,event);
            }
        });
    }


    /**
     * After a successful consume, passes the purchase SKU as coinCount, so the SKU must be a
     * numeric string. A failed consume retries with the original purchase.
     */
    private static void SetCoinMyket(Purchase info, PurchaseEvent event) {
        MainActivity.getGlobal().getmHelper().consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    GetCoinMarket(purchase.getToken(), purchase.getSku(), event);
                } else {
                    SetCoinMyket(info, event);
                }
            }
        });
    }

    /**
     * coinCount must parse as a long, or NumberFormatException is thrown before any request is
     * sent. Both an error and a non-succeeded result resend the same request.
     */
    private static void GetCoinMarket(String purchaseToken, String coinCount, PurchaseEvent event) {
        new IService<ReqMarket, MarketResult>() {
            @Override
            public void SendRequest(ReqMarket req) {
                MainService.ConfirmPay(req, this);
            }

            @Override
            public void OnSucceed(MarketResult result) {
                if (result.isSucceed()) {
                    event.SuccessPay(result);
                } else {
                    GetCoinMarket(purchaseToken, coinCount, event);
                }
            }

            @Override
            public void OnError(String message, int errorCode) {
                GetCoinMarket(purchaseToken, coinCount, event);
            }
        }.SendRequest(new ReqMarket(Long.parseLong(coinCount), purchaseToken, getValidateMarket()));
    }

    public interface PurchaseEvent {
        void SuccessPay(MarketResult result);

        void ErrorPay(String message);

        void NormalPay();
    }

    /**
     * Sends 0 for the Bazar build and 1 for every other build as the third field of ReqMarket.
     */
    public static int getValidateMarket() {
        if (MainActivity.getGlobal().IS_BAZAR) {
            return 0;
        } else {
            return 1;
        }
    }
}
