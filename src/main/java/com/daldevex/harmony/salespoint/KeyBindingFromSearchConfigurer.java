/*
 * Binds Ctrl+letter shortcuts on Swing components to sales screen operations, using each
 * component's InputMap and ActionMap. The public overload without a type uses WHEN_FOCUSED, so the
 * keys fire only while that component has focus; the overload with a type lets the caller pick the
 * focus condition.
 */
package com.daldevex.harmony.salespoint;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class KeyBindingFromSearchConfigurer {
    public void addBindings(JComponent field, SalesInteractionListener posView) {
        addEvent(field, posView);
    }
    
    /**
     * type should be one of JComponent's three focus condition constants; Swing's getInputMap
     * throws IllegalArgumentException for any other value.
     */
    public void addBindings(JComponent field, SalesInteractionListener posView, int type) {
        addEvent(field, posView,type);
    }

    /**
     * Walks the component tree recursively and binds only leaf components; a container that has
     * children gets no bindings itself.
     */
    private void addBindings(Component[] components, SalesInteractionListener posView) {
        for (Component component : components) {
            if (component instanceof JComponent) {
                JComponent comp = (JComponent) component;
                Component[] inner = comp.getComponents();
                if (inner != null && inner.length > 0) {
                    addBindings(inner, posView);
                } else {
                    addEvent(comp, posView);
                }

            }

        }

    }
    
    private void addEvent(JComponent field, final SalesInteractionListener posView,int type){
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK), "showServices");
        field.getActionMap().put("showServices", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {                
                posView.showServices();
            }
        });
        
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK), "clearHoldingItem");
        field.getActionMap().put("clearHoldingItem", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {           
                posView.clearHoldingItem();
            }
        });
        
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK), "showInvoices");
        field.getActionMap().put("showInvoices", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                posView.showInvoices();
            }
        });
        
        
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK), "openCustomers");
        field.getActionMap().put("openCustomers", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {                
                posView.openCustomers();
            }
        });
        
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK), "openStock");
        field.getActionMap().put("openStock", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {             
                posView.openStock();
            }
        });
        
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK), "openQuickStock");
        field.getActionMap().put("openQuickStock", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {                
                posView.openQuickStock();
            }
        });
        
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK), "hideOutgoing");
        field.getActionMap().put("hideOutgoing", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {                
                posView.hideOutgoing();
            }
        });
        
        field.getInputMap(type).put(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK), "showOutgoing");
        field.getActionMap().put("showOutgoing", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {               
                posView.showOutgoing();
            }
        });
        
    }
    private void addEvent(JComponent field, final SalesInteractionListener posView) {
        addEvent(field,posView,JComponent.WHEN_FOCUSED);        
    }

}
