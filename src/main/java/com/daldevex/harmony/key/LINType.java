package com.daldevex.harmony.key;

/**
 * Licensing level codes and account types.
 */
public class LINType {
    
   public static final String S = "S";
   public static final String T = "T";
   public static final String N = "N";
   public static final String W = "W";

    /**
     * Level numbers are shared, e.g. BASIC and SUBSCRIPTION_BASIC are both 1, so a level alone
     * does not identify one account type.
     */
    public static enum LINTAccount {
        BASIC(1),
        SUBSCRIPTION_BASIC(1),
        CLASSIC(2),
        SUBSCRIPTION_CLASSIC(2),
        ENTERPRISE(3),
        SERVICES_BASIC(4),
        INVOICE_BASIC(5),
        ERROR(-1),
        TRIAL(0);
        
        // level number of the account type
        private int levelNo;
        
        private LINTAccount( int levelNo ) {
            this.levelNo = levelNo;
        }
        
        public int getLevelNo() {
            return levelNo;
        }
        
        // case-insensitive lookup by name, falling back to TRIAL when nothing matches
        public static LINTAccount valueOfStr( String val ) {
            // A null value matches no name and yields TRIAL. Names are unique, so at most one
            // constant can match, and "basic" gives BASIC.
            LINTAccount[] levels = LINTAccount.values();
            for( LINTAccount level : levels ) {
                if( level.name().equalsIgnoreCase(val))
                    return level;
            }
            return TRIAL;
        }
    }

}
