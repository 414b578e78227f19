/*
 * Wraps the game server's shop, advertising and message-dialog endpoints as static calls. Each
 * method builds a URL from Setting.GetUrl() plus a fixed path and hands it to the global Presenter
 * as a GET or POST, along with the class the response is parsed into. The parsed result is relayed
 * to the caller's IService. Failures go through globalError, which on HTTP 401 pushes a username
 * check screen and clears the stored credentials before passing the error on. The two video-reward
 * calls discard both outcomes instead.
 */
package ir.taldevia.mafiaclassic.Core.Service;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.IView;
import ir.taldevia.mafiaclassic.Core.Presenter;
import ir.taldevia.mafiaclassic.Core.Request.ReqConfirmTapsell;
import ir.taldevia.mafiaclassic.Core.Request.ReqId;
import ir.taldevia.mafiaclassic.Core.Request.ReqMarket;
import ir.taldevia.mafiaclassic.Core.Request.ReqUrlPay;
import ir.taldevia.mafiaclassic.Core.Response.CheckCharacterResult;
import ir.taldevia.mafiaclassic.Core.Response.ConfirmTapsellResult;
import ir.taldevia.mafiaclassic.Core.Response.MarketResult;
import ir.taldevia.mafiaclassic.Core.Response.MessageBoxResult;
import ir.taldevia.mafiaclassic.Core.Response.ShopResult;
import ir.taldevia.mafiaclassic.Core.Response.UrlPayResult;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.Start.FragCheckUsername;
import ir.taldevia.mafiaclassic.mLocalData;

public class MainService {
	/**
	 * GETs shop/v2/packages with no request body, which is why the callback's request type is
	 * Void.
	 */
	public static void Shop(final IService<Void, ShopResult> iService) {
		Presenter.get_global().<ShopResult>GetAction(new IView<ShopResult>() {
			@Override
			public void OnSucceed(ShopResult data) {
				iService.OnSucceed(data);
			}

			@Override
			public void OnError(String errorMessage, int errorCode) {
				globalError(errorCode, errorMessage, iService);
			}
		}, Setting.GetUrl() + "shop/v2/packages", ShopResult.class);
	}

	/**
	 * POSTs reqMarket as the body of shop/confirmPay and hands back a MarketResult.
	 */
	public static void ConfirmPay(ReqMarket reqMarket, final IService<ReqMarket, MarketResult> iService) {
		Presenter.get_global().<MarketResult>PostAction(new IView<MarketResult>() {
			@Override
			public void OnSucceed(MarketResult data) {
				iService.OnSucceed(data);
			}

			@Override
			public void OnError(String errorMessage, int errorCode) {
				globalError(errorCode, errorMessage, iService);
			}
		}, Setting.GetUrl() + "shop/confirmPay", reqMarket, MarketResult.class);
	}

	/**
	 * The id is appended to the path, so id 5 requests shop/v2/character/cost/5.
	 */
	public static void CharacterCost(int id, final IService<Integer, CheckCharacterResult> iService) {
		Presenter.get_global().<CheckCharacterResult>GetAction(new IView<CheckCharacterResult>() {
			@Override
			public void OnSucceed(CheckCharacterResult data) {
				iService.OnSucceed(data);
			}

			@Override
			public void OnError(String errorMessage, int errorCode) {
				globalError(errorCode, errorMessage, iService);
			}
		},Setting.GetUrl()+"shop/v2/character/cost/"+id, CheckCharacterResult.class);
	}

	/**
	 * Follows the same id-in-path pattern as CharacterCost, but on shop/openCharacter, and answers
	 * with a MarketResult.
	 */
	public static void OpenCharacter(int id, final IService<Integer, MarketResult> iService) {
		Presenter.get_global().<MarketResult>GetAction(new IView<MarketResult>() {
			@Override
			public void OnSucceed(MarketResult data) {
				iService.OnSucceed(data);
			}

			@Override
			public void OnError(String errorMessage, int errorCode) {
				globalError(errorCode, errorMessage, iService);
			}
		},Setting.GetUrl()+"shop/openCharacter/"+id, MarketResult.class);
	}

	/**
	 * POSTs req to shop/confirmTapsell; errors take the same globalError route as the other shop
	 * calls.
	 */
	public static void ConfirmTapSell(ReqConfirmTapsell req, final IService<ReqConfirmTapsell, ConfirmTapsellResult> iService) {
		Presenter.get_global().<ConfirmTapsellResult>PostAction(new IView<ConfirmTapsellResult>() {
			@Override
			public void OnSucceed(ConfirmTapsellResult data) {
				iService.OnSucceed(data);
			}

			@Override
			public void OnError(String errorMessage, int errorCode) {
				globalError(errorCode, errorMessage, iService);
			}
		},Setting.GetUrl()+"shop/confirmTapsell", req, ConfirmTapsellResult.class);
	}

	public static void GetUrlForPay(ReqUrlPay reqUrlPay, final IService<ReqUrlPay, UrlPayResult> iService) {
		Presenter.get_global().<UrlPayResult>PostAction(new IView<UrlPayResult>() {
			@Override
			public void OnSucceed(UrlPayResult data) {
				iService.OnSucceed(data);
			}

			@Override
			public void OnError(String errorMessage, int errorCode) {
				globalError(errorCode, errorMessage, iService);
			}
		}, Setting.GetUrl() + "shop/gatePay", reqUrlPay, UrlPayResult.class);
	}
    /**
     * Reports an ad view to shop/v2/advertise/view. Both callbacks are empty, so the caller gets
     * no result, and errors go nowhere, not even to the 401 handling.
     */
    public static void ShowVideoReward(ReqId reqId) {
        Presenter.get_global().<ConfirmTapsellResult>PostAction(new IView<ConfirmTapsellResult>() {
            @Override
            public void OnSucceed(ConfirmTapsellResult data) {

            }

            @Override
            public void OnError(String errorMessage, int errorCode) {

            }
        }, Setting.GetUrl() + "shop/v2/advertise/view", reqId, ConfirmTapsellResult.class);
    }

    /**
     * Works like ShowVideoReward, but reports an ad click on shop/v2/advertise/click.
     */
    public static void ClickVideoReward(ReqId reqId) {
        Presenter.get_global().<ConfirmTapsellResult>PostAction(new IView<ConfirmTapsellResult>() {
            @Override
            public void OnSucceed(ConfirmTapsellResult data) {

            }

            @Override
            public void OnError(String errorMessage, int errorCode) {

            }
        }, Setting.GetUrl() + "shop/v2/advertise/click", reqId, ConfirmTapsellResult.class);
    }

    public static void ServerMessageBox(final IService<Void, MessageBoxResult> iService) {
        Presenter.get_global().<MessageBoxResult>GetAction(new IView<MessageBoxResult>() {
            @Override
            public void OnSucceed(MessageBoxResult data) {
                iService.OnSucceed(data);
            }

            @Override
            public void OnError(String errorMessage, int errorCode) {
                globalError(errorCode, errorMessage, iService);
                // This check runs after globalError. So on 401 the credentials are already cleared
                // and the error already forwarded when all local Realm data is deleted as well.
                if (errorCode == 401) {
                    mLocalData.DeleteAllRealm();
                }
            }
        }, Setting.GetUrl() + "PlayerAuth/MessageDialog", MessageBoxResult.class);
    }

	/**
	 * Takes a raw IService so that one helper serves every request and result pairing above.
	 */
	private static void globalError(int errorCode, String errorMessage, IService iService) {
		if (errorCode == 401) {
			// The username is read before SetUsername blanks it below. Reversing the order would
			// hand the check screen the blanked value.
			FragCheckUsername.userName = mLocalData.getUsername(MainActivity.getGlobal());
			// The new fragment is given the fragment currently on screen.
			MainActivity.getGlobal().AddFrag(new FragCheckUsername(MainActivity.getGlobal().getCurrentFragment()));

			mLocalData.SetUsername(MainActivity.getGlobal(), "");
			mLocalData.SetPassword(MainActivity.getGlobal(), "");
		}
		// Reached for every error code, 401 included, so callers always receive their OnError.
		iService.OnError(errorMessage, errorCode);
	}


}
