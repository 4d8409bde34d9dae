/*
 * Checks that the "h2" unit, opened on a fresh in-memory database whose schema Hibernate builds
 * from the entities, maps every @Entity class found on disk, and that each of those tables answers
 * a query. configureStore has to run before the unit is first opened, and closeUnits clears the
 * manager's factories when the class is done.
 */
package com.daldevex.salespoint.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EntitySchemaTest {

    @BeforeAll
    static void configureStore() {
        EntityClasses.useNewH2Store("entities-schema");
    }

    @AfterAll
    static void closeUnits() {
        MultiplePersistenceUnitManager.get().cleanAllFactory();
    }

    @Test
    void theH2UnitMakesATableForEveryEntity() throws Exception {
        // Opened after configureStore, so the factory is built on the "entities-schema" database
        // with halt_on_error set, and a table that cannot be made fails here.
        EntityManagerFactory emf = MultiplePersistenceUnitManager.get().open();
        List<Class<?>> mapped = new ArrayList<>();
        for (EntityType<?> type : emf.getMetamodel().getEntities()) {
            mapped.add(type.getJavaType());
        }
        List<Class<?>> missing = new ArrayList<>(EntityClasses.all());
        // removeAll leaves only the entity classes that the metamodel lacks, so an empty list
        // means every class on disk is mapped.
        missing.removeAll(mapped);
        assertTrue(missing.isEmpty(), "not mapped by the h2 unit: " + missing);

        EntityManager em = emf.createEntityManager();
        try {
            // Counting the rows of each entity runs SQL against its table.
            for (Class<?> entity : EntityClasses.all()) {
                // JPQL names each entity by its simple class name. COUNT gives a Long, and a new
                // database has no rows, so every result must be 0L.
                assertEquals(0L, em.createQuery("SELECT COUNT(e) FROM " + entity.getSimpleName() + " e").getSingleResult(),
                        entity.getName());
            }
        } finally {
            em.close();
        }
    }
}
