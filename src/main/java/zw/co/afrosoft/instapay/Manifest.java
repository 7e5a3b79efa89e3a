/*
 * Holds the C2D_MESSAGE permission name as a constant for code references.
 */
package zw.co.afrosoft.instapay;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "zw.co.afrosoft.instapayapp.permission.C2D_MESSAGE";
    }
}
