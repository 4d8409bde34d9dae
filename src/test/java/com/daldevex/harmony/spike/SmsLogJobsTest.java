package com.daldevex.harmony.spike;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SMS log: the month's queued messages listed, and the log cleared.
 */
class SmsLogJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        UIContext.get().putKey("data-status", "OK");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /** One batch of a message, as the SMS panel queues it for sending. */
    private static void queue(String code, String numbers) {
        BroadcastSchedule cast = new BroadcastSchedule();
        cast.setSubject("STORE");
        cast.setEventName("CUSTOMER:");
        cast.setTakenCode1(code);
        cast.setScheduledTime(new Date());
        cast.setSmsType(BroadcastType.BASIC.getType());
        cast.setMessage("New stock in today");
        cast.setNumbersToReach(numbers);
        cast.setDelivered(Boolean.FALSE);
        cast.setStatus("UNSENT");
        assertTrue(new DefaultSaveDataOperation<BroadcastSchedule>(cast).operate());
    }

    @Test
    void queuedMessagesAreLoggedAndTheLogCanBeCleared() throws Exception {
        queue("C-1-LIC1", "[08031234567, 08031234568, 08031234569, 08031234570]");
        queue("C-1-LIC2", "[08031234571]");

        SpikeSMSBroadcastQueueHAPlugin plugin = new SpikeSMSBroadcastQueueHAPlugin();
        AbstractDataManagementTableModel<BroadcastSchedule> log = plugin.lazyLoadDataTableModel();
        await(() -> log.getRowCount() == 2, "the log");
        List<String> logged = new ArrayList<String>();
        for (List<String> row : rows(log)) {
            logged.add(String.join(" | ", row.subList(1, 4)));
        }
        assertEquals(Set.of("New stock in today | STORE | [08031234571]",
                "New stock in today | STORE | [08031234567, 08031234568, 08031234569, 08031234570]"), new HashSet<String>(logged));

        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menu = plugin.loadGlobalMenuOptionsInfo(
                new HashMap<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>>(), null, null, null, log, null);
        HAExtendedUIPluginAction clear = menu.values().iterator().next().get(1);
        assertEquals("Clear message logs...", clear.getActionName());
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().reply(true);
        clear.performAction(ops);
        assertEquals("2 messages cleared!", ops.notices.get(1));
        await(() -> log.getRowCount() == 0, "the cleared log");
    }
}
