package gameserver;

/** For the login tests: the app counts its resend wait on the host's clock, the stand-in server on the real one. */
public class LoginClock {
	/** Moves the time the last SMS code was sent back, as if that much time had passed. */
	public static void passTime(GameServer server, String username, long millis) {
		synchronized (server) {
			server.users.get(username).codeTime -= millis;
		}
	}
}
