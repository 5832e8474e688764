package unnamed;

import cz.msebera.android.httpclient.annotation.NotThreadSafe;
import cz.msebera.android.httpclient.params.HttpParams;

/**
 * Read-only view over four parameter layers. Each layer may be null.
 */
@NotThreadSafe
@Deprecated
public class StackedHttpParams extends BaseHttpParams {

    public final HttpParams defaults;
    public final HttpParams clientParams;
    public final HttpParams sessionParams;
    public final HttpParams requestParams;

    public StackedHttpParams(
            final HttpParams defaults,
            final HttpParams clientParams,
            final HttpParams sessionParams,
            final HttpParams requestParams) {
        this.defaults = defaults;
        this.clientParams = clientParams;
        this.sessionParams = sessionParams;
        this.requestParams = requestParams;
    }

    /**
     * Checks request, then session, then client, then defaults. The first non-null value wins, so
     * a value set on a narrower layer hides the same name in wider ones.
     */
    @Override
    public Object getParameter(String name) {
        Args.notNull(name, "Parameter name");
        Object param = null;

        if (this.requestParams != null)
            param = this.requestParams.getParameter(name);
        if (param == null && this.sessionParams != null)
            param = this.sessionParams.getParameter(name);
        if (param == null && this.clientParams != null)
            param = this.clientParams.getParameter(name);
        if (param == null && this.defaults != null)
            param = this.defaults.getParameter(name);

        return param;
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public HttpParams setParameter(String name, Object value) {
        throw new UnsupportedOperationException
                ("Setting parameters in a stack is not supported.");
    }
}
