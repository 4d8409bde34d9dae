/*
 * Formats money for the en_NG locale. naira renders whole values as locale currency, and nairaEdit
 * renders plain numbers with exactly two decimals. moneyRender treats a value as kobo and splits
 * it into naira and kobo by hand.
 */
package com.daldevex.salespoint.gui.desktop.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class NigeriaLocale {

    private NigeriaLocale() {
    }
    private Locale nLocale = new Locale("en", "NG") ;

    public Locale getNLocale() {
        return nLocale;
    }
            
    /**
     * Must stay above NG: static fields initialize in textual order, and NG reads INSTANCE.
     */
    private final static NigeriaLocale INSTANCE = new NigeriaLocale();
    public final static Locale NG = INSTANCE.getNLocale();
    private final static NumberFormat ff = NumberFormat.getCurrencyInstance(NG);
    /**
     * Uses the JVM default locale, not NG, and is shared by every nairaEdit call, which reset its
     * fraction digits each time.
     */
    private final static NumberFormat ff2 = DecimalFormat.getInstance() ;

    public static String naira(Long value) {
        // The value is formatted as whole currency units, not kobo.
        return ff.format(value);
    }
    public static String naira(String value) {
        try{
        // Any parse failure, including null or decimal text, yields "0.00".
        return ff.format(Long.parseLong(value));
    }catch(Exception e){ return "0.00" ; } 
    }
        public static String nairaEdit(Long value) {        
            ff2.setMinimumFractionDigits(2);
            ff2.setMaximumFractionDigits(2);
        return ff2.format(value);
    }

    public static void main2(String[] args) {
        Long v = new Long(10000);
        Long k = new Long(12);
        // Packs 10000 naira and 12 kobo into 1000012, then splits them back with % 100 and / 100.
        Long l = v*100+k;
        System.out.println(l);        
        Long rk = l%100;
        Long rv =(l-rk)/100;
        System.out.println(rk);
        System.out.println(ff.format(Double.parseDouble(rv+"."+rk)));
    }
    public static void main(String[] args) {
        String hello = "GOWN#1234-233" ;
        if(hello.indexOf("#") != -1){
            StringBuffer id = new StringBuffer();
            int rand4 = (int) (Math.random() * 9);
            // Keeps the first of the four digits in the range 1 to 8.
            if(rand4 == 0 )rand4 = 1 ;
            int rand5 = (int) (Math.random() * 9);
            int rand6 = (int) (Math.random() * 9);
            int rand7 = (int) (Math.random() * 9);
            id.append(rand4).append(rand5).append(rand6).append(rand7);
            System.out.println(hello+" - "+id);
        }
        
    }
        public static String nairaEdit(double value) {
            ff2.setMinimumFractionDigits(2);
            ff2.setMaximumFractionDigits(2);
            return ff2.format(value);
        }
    public static String moneyRender(Long value){
        // Input is in kobo: -1205 gives kobo 5 and naira 12, producing "N-12.05". The sign is
        // taken from the whole value, and kobo below 10 is zero-padded.
        int kobo  = Math.abs(value.intValue() % 100) ;
        
        int naira =  Math.abs(value.intValue() / 100) ;
        
        return "N"+(value.intValue() < 0 ? "-" : "")+naira+"."+( kobo > 9 ? ""+kobo : "0"+(kobo));
    }

}
