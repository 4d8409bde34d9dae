/*
 * Wraps one ShopExpense as an "expense" HAXMLNode, built eagerly in the constructor, with the id
 * as an attribute and the amount, class, trace id, remarks and date as child nodes. toString
 * serializes the node through xmlOut, and getRootSaleNode hands it to parent documents such as
 * ExportHarmonyExpenseData.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.ShopExpense;

import java.io.Serializable;

public class ExpenseToHAXMLNode implements Serializable {

    private ShopExpense expense;
    private HAXMLNode rootExpenseNode;

    public ExpenseToHAXMLNode(ShopExpense expense) {
        this.expense = expense;
        rootExpenseNode = new HAXMLNode("expense", Boolean.TRUE);
        buildExpensesNode();
    }

    @Override
    public String toString() {
        return rootExpenseNode.xmlOut();
    }

    public HAXMLNode getRootSaleNode() {
        return rootExpenseNode;
    }

    private void buildExpensesNode() {

        // The id appears twice, once as the node attribute and once as the first child.
        rootExpenseNode.addAttribute("id", expense.getId());

        rootExpenseNode.addNode(new HAXMLNode("id", expense.getId(), Boolean.TRUE));
        rootExpenseNode.addNode(new HAXMLNode("amount", expense.getAmount(), Boolean.TRUE));
        rootExpenseNode.addNode(new HAXMLNode("classOfExpense", expense.getClassOfExpense(), Boolean.TRUE));
        rootExpenseNode.addNode(new HAXMLNode("traceId", expense.getTracingId(), Boolean.TRUE));
        rootExpenseNode.addNode(new HAXMLNode("remarks", expense.getDescription(), Boolean.TRUE));
        rootExpenseNode.addNode(new HAXMLNode("dateOfExpense", expense.getExpenseTime(), Boolean.TRUE));
    }
}
