/*
 * Parses a menu XML stream and indexes one ModuleMenuGroup per child of the root, keyed by its
 * role attribute. buildModules must run before getGroup, because the mapping is created only
 * there; each call replaces the whole mapping.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ModuleMenuGroupBuilder implements Serializable{

    private Map<String, ModuleMenuGroup> moduleMapping;

    public ModuleMenuGroupBuilder() {
    }
    
    /**
     * Returns null for a role that was not in the parsed document.
     */
    public ModuleMenuGroup getGroup(String gname){
        return moduleMapping.get(gname);
    }

    public void buildModules(InputStream path) throws Exception {

        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builder.setExpandEntities(false);

        Document document = builder.build(path);
        Element root = document.getRootElement();

        List<ModuleMenuGroup> groups = new ArrayList<>();
        moduleMapping = new HashMap<String, ModuleMenuGroup>();

        List<Element> elements = root.getChildren();

        for (Element element : elements) {
            ModuleMenuGroup mGroup = new ModuleMenuGroup(element);
            String role = mGroup.getGroupRole();
            // When two groups share a role, the later one replaces the earlier one.
            moduleMapping.put(role, mGroup);
            groups.add(mGroup);
        }

    }

}
