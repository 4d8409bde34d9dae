package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.salespoint.StoreFixture;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.persistence.Entity;

/**
 * Test helper: the compiled @Entity classes of com.daldevex.salespoint.entities and its
 * sub-packages, and the settings that point the program's "h2" unit at a fresh in-memory database.
 */
final class EntityClasses {

    private EntityClasses() {
    }

    /**
     * Every class annotated with @Entity under the entities package, as compiled into the folder
     * that holds ItemType.
     */
    static List<Class<?>> all() throws Exception {
        File dir = new File(ItemType.class.getResource("ItemType.class").toURI()).getParentFile();
        List<Class<?>> entities = new ArrayList<>();
        collect(dir, ItemType.class.getPackage().getName(), entities);
        Collections.sort(entities, (a, b) -> a.getName().compareTo(b.getName()));
        return entities;
    }

    private static void collect(File dir, String pkg, List<Class<?>> entities) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                collect(f, pkg + "." + name, entities);
            } else if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                if (type.isAnnotationPresent(Entity.class)) {
                    entities.add(type);
                }
            }
        }
    }

    /**
     * Makes the "h2" unit the current store's, on an in-memory database that Hibernate creates
     * from the entities when the unit opens.
     */
    static void useNewH2Store(String databaseName) {
        Properties prop = StoreFixture.h2Unit("jdbc:h2:mem:" + databaseName + ";DB_CLOSE_DELAY=-1", "create");
        // A table that cannot be made fails the opening of the unit instead of being logged.
        prop.put("h2.hibernate.hbm2ddl.halt_on_error", "true");
        new DataOperationExecutor<Object>().configure(new DataSettings(prop));
    }
}
