/*
 * Computes an employee's annual deductions and income tax from eight pay components, then reports
 * the results per month or per year. Each constructor fills the components and calls
 * setIncomeMode, which multiplies them by 12 in MONTHLY mode. It then calls compute, which works
 * on annual sums to derive pension, NHF, relief, banded tax and net pay, and in MONTHLY mode
 * divides both the results and the components back by 12. Amounts are held as doubles in main
 * units. The Long getters return them times 100, truncated, and the Salary constructor divides its
 * inputs by 100 to match.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.salespoint.entities.hr.Salary;

public class EmployeeTaxCalculator {

    /**
     * MONTHLY inputs are annualised for the tax work and reported back per month; YEARLY inputs
     * and results stay annual throughout.
     */
    public enum IncomeMode{YEARLY,MONTHLY}

    /**
     * Pay components are held in the period of the chosen mode, except while compute runs, when
     * MONTHLY values have been scaled to annual.
     */
    private double totalBasicPay;

    private double totalHousingPay;

    private double totalTransportPay;

    private double totalLeavePay;

    private double totalUtilPay;

    private double totalEntertainPay;

    private double totalDressPay;

    private double totalOtherPay;

    private IncomeMode mode;

    private double totalBonus; //if added, the amount will also be added to BasicPay

    private double totalPenalty; //the penalty will also be deducted from BasicPay

    /**
     * Result fields are written only by compute, in main units and in the mode's period; the Long
     * getters scale them by 100.
     */
    private double grossPay;

    private double taxFree;

    private double totalTaxable;

    private double totalTax;

    private double nhfAmount;

    private double pensionAmount;

    private double totalDeductionAmount;

    private double netPayment;

    /**
     * Percentage of annual income paid as tax; the ratio is the same monthly or yearly, so it is
     * never divided by 12.
     */
    private float effectiveTaxRate;




    /**
     * Create a tax calculation object that makes use of the income mode as MONTHLY
     */

    public EmployeeTaxCalculator(Double totalBasicPay, Double totalHousingPay, Double totalTransportPay,
                                 Double totalLeavePay, Double totalUtilPay, Double totalEntertainPay,
                                 Double totalDressPay, Double totalOtherPay) {
        mode = IncomeMode.MONTHLY;

        this.totalBasicPay = totalBasicPay;
        this.totalHousingPay = totalHousingPay;
        this.totalTransportPay = totalTransportPay;
        this.totalLeavePay = totalLeavePay;
        this.totalUtilPay = totalUtilPay;
        this.totalEntertainPay = totalEntertainPay;
        this.totalDressPay = totalDressPay;
        this.totalOtherPay = totalOtherPay;

        // Must run after every component is assigned and before compute, because it turns the
        // monthly figures into the annual ones compute reads.
        setIncomeMode(IncomeMode.MONTHLY);

        compute();
    }



    /**
     * Create a tax calculation object that makes use of the given income mode
     */

    public EmployeeTaxCalculator(Double totalBasicPay, Double totalHousingPay, Double totalTransportPay,
                                 IncomeMode mode) {

        // Leave, utility, entertainment, dress and other pay keep their default 0.0 here, so total
        // income is basic plus housing plus transport, and the default NHF and pension rates
        // apply.
        this.totalBasicPay = totalBasicPay;
        this.totalHousingPay = totalHousingPay;
        this.totalTransportPay = totalTransportPay;
        this.mode = mode;

        // In YEARLY mode this changes no component, so the given figures are taken as annual.
        setIncomeMode(mode);

        compute();
    }


    /**
     * Create a tax calculation object that makes use of the income mode as MONTHLY and the specific Salary System
     */

    public EmployeeTaxCalculator(Salary salary, Long bonusSettlement, Long penaltiesSettlement){
        mode = IncomeMode.MONTHLY;

        // Settlements arrive in hundredths and are divided by 100, e.g. 500000 becomes 5000.0; a
        // null Long throws NullPointerException on unboxing.
        totalBonus = bonusSettlement / 100.0;

        totalPenalty = penaltiesSettlement /100.0;

        // Because bonus is added to and penalty taken from basic pay, both also change the pension
        // and NHF bases in compute.
        totalBasicPay = (salary.getTotalBasicWage() /100.0 ) + (totalBonus) - (totalPenalty);

        totalHousingPay = salary.getTotalHousingPay() /100.0 ;
        totalTransportPay = salary.getTotalTransportPay() /100.0;;
        totalLeavePay = salary.getTotalLeavePay() /100.0;;
        totalUtilPay = salary.getTotalUtilPay() /100.0;;
        totalEntertainPay = 0;
        totalDressPay = salary.getTotalDressPay() /100.0;;
        totalOtherPay = salary.getTotalOtherPay() /100.0;

        // Replaces the default 2.5 and 7.5 percent rates; field initializers run before any
        // constructor body even though they are declared further down, so this assignment wins.
        exemptNhfRate = salary.getPercentHealthDeduct();

        exemptPensionRate = salary.getPercentPensionDeduct();

        setIncomeMode(IncomeMode.MONTHLY);

        compute();
    }

    public IncomeMode getIncomeMode() {
        return mode;
    }

    /**
     * Not idempotent: each call multiplies the components by 12 again, so each constructor calls
     * it exactly once.
     */
    private void setIncomeMode(IncomeMode incomeMode) {
        this.mode = incomeMode;
        if(incomeMode == IncomeMode.MONTHLY) {
            this.totalBasicPay = totalBasicPay * 12;
            this.totalHousingPay = totalHousingPay * 12;
            this.totalTransportPay = totalTransportPay * 12;
            this.totalLeavePay = totalLeavePay * 12;
            this.totalUtilPay = totalUtilPay * 12;
            this.totalEntertainPay = totalEntertainPay * 12;
            this.totalDressPay = totalDressPay * 12;
            this.totalOtherPay = totalOtherPay * 12;
        }
    }


    /**
     * While compute runs these are annual figures; afterwards, in MONTHLY mode, the same sum is
     * the monthly total.
     */
    private Double getTotalIncome() {

        return totalBasicPay + totalHousingPay + totalTransportPay + totalLeavePay + totalUtilPay
                + totalEntertainPay + totalDressPay + totalOtherPay;
    }

    /**
     * Percent values, not fractions, since compute divides them by 100; the first two constructors
     * keep these defaults.
     */
    private double exemptNhfRate = 2.5;
    private double exemptPensionRate = 7.5;

    /**
     * Works on annual figures. The result fields are divided back by 12 in MONTHLY mode. Example
     * from main(): a monthly 25000/10000/10000 becomes an annual
     * 540000. Pension is 40500 and NHF is 7500. Relief is 0.2*540000+200000 = 308000, so tax-free
     * is 356000 and taxable is 184000. Tax is 184000*0.07 = 12880. Monthly gross is 45000, monthly
     * tax is 1073.33 and monthly net is 39926.67.
     */
    private void compute() {

        // These locals shadow the fields of the same name; the fields are written only at the end,
        // through this, after scaling for the mode.
        Double totalTaxfree = 0.0;
        Double totalTaxfee = 0.0;
        Double nhfAmount = 0.0;
        Double pensionableAm = 0.0;

        Double totalIncome = getTotalIncome();
        System.out.println("Total Income: " + totalIncome);

        // Zero or negative income skips all reliefs and bands and zeroes every result, but still
        // restores the components to monthly, as the other branch does.
        if(totalIncome <=0){

            if (mode == IncomeMode.MONTHLY) {
                payComponentsToMonthly();
            }

            this.grossPay = 0;

            this.taxFree = 0;

            this.totalTaxable = 0;

            this.totalTax = 0;

            this.nhfAmount = 0;

            this.pensionAmount = 0;

            this.totalDeductionAmount = 0;

            this.netPayment = 0;

            this.effectiveTaxRate = 0;

        }

        else {

            // Pension is taken from basic, housing and transport only; leave, utility,
            // entertainment, dress and other pay are outside its base.
            pensionableAm = this.exemptPensionRate * (this.totalBasicPay + this.totalHousingPay + this.totalTransportPay)/ 100;
            System.out.println("Pension: " + pensionableAm);
            totalTaxfree += pensionableAm;

            // NHF is charged on basic pay alone.
            nhfAmount = (exemptNhfRate * this.totalBasicPay / 100);
            totalTaxfree += nhfAmount;

            // Relief adds 20 percent of gross income plus a fixed 200000 per year, on top of
            // pension and NHF.
            totalTaxfree += (totalIncome * 0.2) + 200000.00;



            // When the reliefs cover the income, tax-free is capped at the income, so nothing is
            // taxable and the bands below give no tax; the results are normalised as for any income.
            if (totalIncome <= totalTaxfree) {
                totalTaxfree = totalIncome;
            }
            {
                totalTaxable = totalIncome - totalTaxfree;

                System.out.println("Taxable: " + totalTaxable);
                System.out.println("mode: " + mode);

                Double percent1;
                Double percent2;
                Double percent3;
                Double percent4;
                Double percent5;
                Double percent6;
                Double split1;
                Double split2;
                Double split3;
                Double split4;

                //Tax Bracket
                /*
                * TAX BRACKETS - Nigeria
                *
                First N300,000 charged at 7%
                Next N300,000 charged at 11%
                Next N500,000 charged at 15%
                Next N500,000 charged at 19%
                Next N1,600,000 charged at 21%
                Above N3,200,000 charged at 24%
                * */

                percent1 = 0.07;
                percent2 = 0.11;
                percent3 = 0.15;
                percent4 = 0.19;
                percent5 = 0.21;
                percent6 = 0.24;
                // Each split is the part of taxable income inside one band, and a band yields zero
                // until income reaches its lower edge. For taxable 700000: split1 300000, split2
                // 300000, split3 min(500000, 100000) = 100000, split4 to split6 0, so tax is 21000
                // + 33000 + 15000 = 69000.
                split1 = Math.min(300000.00, totalTaxable);
                split2 = totalTaxable >= 300000.00 ? Math.min(300000.00, totalTaxable - 300000.00) : 0.00;
                split3 = totalTaxable >= 600000.00 ? Math.min(500000.00, totalTaxable - 600000.00) : 0.00;
                split4 = totalTaxable >= 1100000.00 ? Math.min(500000.00, totalTaxable - 1100000.00) : 0.00;
                // The fifth band runs from 1600000 to 3200000, and everything above 3200000 goes
                // to split6 with no upper cap.
                Double split5 = totalTaxable >= 1600000.00 ? Math.min(1600000.00, totalTaxable - 1600000.00) : 0.00;
                Double split6 = totalTaxable >= 3200000.00 ? totalTaxable - 3200000.00 : 0.00;

                totalTaxfee = (split1 * percent1) + (split2 * percent2) + (split3 * percent3)
                        + (split4 * percent4) + (split5 * percent5) + (split6 * percent6);

                /**
                 * When dealing with APIT, the nhfAmount and pensionAmount may have to be included - this
                 * because we need to remove those from the taxable income in order to get true level of taxable
                 * income.
                 */
                Double totalAmountDeducted = pensionableAm + nhfAmount + totalTaxfee;

                // Net pay is gross less pension, NHF and tax; the 20 percent and fixed reliefs are
                // not deducted, they only lower taxable income.
                Double totalAmountGiven = totalIncome - totalAmountDeducted;

                // totalIncome is positive in this branch, so the division is defined; in the main
                // example 12880 / 540000 * 100 gives about 2.385.
                Double effectiveTaxRate = (totalTaxfee / totalIncome) * 100;

                //Now try to normalize the monetary values if mode was monthly
                if (mode == IncomeMode.MONTHLY) {

                    // Restores the component fields to monthly values, undoing setIncomeMode, so
                    // getTotalIncomeForStorage and getTotalAllowances report per month.
                    payComponentsToMonthly();

                    this.grossPay = totalIncome/12;

                    this.taxFree = totalTaxfree/12;

                    this.totalTaxable = totalTaxable/12;

                    this.totalTax = totalTaxfee/12;

                    this.nhfAmount = nhfAmount/12;

                    this.pensionAmount = pensionableAm/12;

                    this.totalDeductionAmount = totalAmountDeducted/12;

                    this.netPayment = totalAmountGiven/12;

                    this.effectiveTaxRate = effectiveTaxRate.floatValue() ;


                }

                if(mode == IncomeMode.YEARLY){

                    // YEARLY results are stored unscaled, in annual units.
                    this.grossPay = totalIncome;

                    this.taxFree = totalTaxfree;

                    this.totalTaxable = totalTaxable;

                    this.totalTax = totalTaxfee;

                    this.nhfAmount = nhfAmount;

                    this.pensionAmount = pensionableAm;

                    this.totalDeductionAmount = totalAmountDeducted;

                    this.netPayment = totalAmountGiven;

                    this.effectiveTaxRate = effectiveTaxRate.floatValue();

                }


            }
        }
    }

    /**
     * Inverse of the scaling in setIncomeMode; compute calls it once per run in MONTHLY mode, in
     * either branch.
     */
    private void payComponentsToMonthly() {
        this.totalBasicPay = this.totalBasicPay/12;
        this.totalHousingPay = this.totalHousingPay/12;
        this.totalTransportPay = this.totalTransportPay/12;
        this.totalLeavePay = this.totalLeavePay/12;
        this.totalUtilPay = this.totalUtilPay/12;
        this.totalEntertainPay = this.totalEntertainPay/12;
        this.totalDressPay = this.totalDressPay/12;
        this.totalOtherPay = this.totalOtherPay/12;
    }

    public IncomeMode getMode() {
        return mode;
    }

    /**
     * The cast truncates toward zero instead of rounding: a monthly tax of 1073.333... becomes
     * 107333.
     */
    public Long getGrossPay() {
        return (long) (this.grossPay * 100);
    }

    public Long getTaxFree() {
        return (long) (this.taxFree * 100);
    }

    public Long getTotalTaxable() {
        return (long) (this.totalTaxable * 100);
    }

    public Long getTotalTax() {
        return (long) (this.totalTax * 100);
    }

    public Long getNhfAmount() {
        return (long) (this.nhfAmount * 100);
    }

    public Long getPensionAmount() {
        return (long) (this.pensionAmount * 100);
    }

    /**
     * Returns the total income for the staff  in the magnitude that fits storage i.e. at 100 times
     */
    public Long getTotalIncomeForStorage() {
        // Sums the components as they stand after compute, so in MONTHLY mode the example in main
        // gives 45000 and returns 4500000.
        double totalTaxfee = this.totalBasicPay+ this.totalHousingPay+ this.totalTransportPay+ this.totalLeavePay+ this.totalUtilPay+ this.totalEntertainPay+ this.totalDressPay+ this.totalOtherPay;
        return (long) (totalTaxfee * 100);
    }

    public Long getTotalAllowances() {
        // Same sum without basic pay, which is where bonus and penalty sit; the example in main
        // gives 20000, returned as 2000000.
        double totalTaxfee = this.totalHousingPay+ this.totalTransportPay+ this.totalLeavePay+ this.totalUtilPay+ this.totalEntertainPay+ this.totalDressPay+ this.totalOtherPay;
        return (long) (totalTaxfee * 100);
    }

    public Long getTotalDeductionAmount() {
        return (long) (this.totalDeductionAmount * 100);
    }

    /**
     * Net pay after deducting tax, NHF and pension.
     */
    public Long getNetPayment() {
        return (long) (this.netPayment * 100);
    }

    /**
     * A percentage, returned without the times-100 scaling of the money getters.
     */
    public Float getEffectiveTaxRate() {
        return this.effectiveTaxRate;
    }

    /**
     * Returned as percent values, e.g. 2.5 rather than 0.025.
     */
    public Double getExemptNhfRate() {
        return exemptNhfRate;
    }

    public Double getExemptPensionRate() {
        return exemptPensionRate;
    }

    @Override
    public String toString() {
        // Mixes the Long getters, scaled by 100, with raw double fields in main units.
        return "NigerianTaxCalculator{" +
                "\ntotalBasicPay=" + getTotalIncomeForStorage() +
                "\ntotalHousingPay=" + totalHousingPay +
                " \ntotalTransportPay=" + totalTransportPay +
                " \ntotalLeavePay=" + totalLeavePay +
                " \ntotalUtilPay="+totalUtilPay +
                " \ntotalEntertainPay=" + totalEntertainPay +
                " \ntotalDressPay=" + totalDressPay +
                " \ntotalOtherPay=" + totalOtherPay +
                " \nmode=" + mode +
                " \ngrossPay=" + grossPay +
                " \ntaxFree=" + getTaxFree() +
                " \ntotalTaxable=" + getTotalTaxable() +
                " \ntotalTax=" + getTotalTax() +
                " \nnhfAmount=" + getNhfAmount() +
                " \npensionAmount=" + getPensionAmount() +
                " \ntotalDeductionAmount=" + getTotalDeductionAmount() +
                " \nnetPayment=" + getNetPayment() +
                " \neffectiveTaxRate=" + effectiveTaxRate +
                " \nexemptNhfRate=" + exemptNhfRate +
                " \nexemptPensionRate=" + exemptPensionRate +
                '}';
    }

    /**
     * Builds the monthly example worked through in compute's comment and prints the results;
     * compute also prints its intermediate values along the way.
     */
    public static void main(String[] args) {

        EmployeeTaxCalculator cal = new EmployeeTaxCalculator(25000.00, 10000.0, 10000.00, IncomeMode.MONTHLY);
        System.out.println(cal);
    }
}
