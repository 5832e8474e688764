package unnamed;

import cz.msebera.android.httpclient.annotation.Immutable;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieAttributeHandler;
import cz.msebera.android.httpclient.cookie.SetCookie;
import cz.msebera.android.httpclient.cookie.SetCookie2;

/**
 * Accepts every cookie: validate never rejects and match always succeeds.
 */
@Immutable
public class PermissiveCookieAttributeHandler implements CookieAttributeHandler {
    @Override
    public void validate(Cookie cookie, CookieOrigin origin) {}

    @Override
    public boolean match(Cookie cookie, CookieOrigin origin) {
        return true;
    }

    @Override
    public void parse(SetCookie cookie, String value) {
        // The value is stored as the comment URL only on SetCookie2 cookies. Other cookies ignore
        // it.
        if (cookie instanceof SetCookie2) {
            SetCookie2 cookie2 = (SetCookie2)cookie;
            cookie2.setCommentURL(value);
        }
    }
}
