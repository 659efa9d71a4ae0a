/*
 * Calls service and mapper methods that no endpoint reaches, through beans of the running
 * application and its shared in-memory store. A reader goes from DTO through ReaderMapper into the
 * service. It is fetched by its ID field, partly updated, paged, mapped back to a DTO and deleted.
 * Role creation and the MVC string conversion for BlankObject are checked on their own.
 */
package com.galdano.reader.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galdano.entity.ReaderCollection;
import com.galdano.entity.RoleCollection;
import com.galdano.entity.deviceManger.ConfigCollection;
import com.galdano.reader.MongoBackedTest;
import com.galdano.reader.dto.CustomPageRequest;
import com.galdano.reader.dto.ReaderDto;
import com.galdano.reader.dto.RoleDto;
import com.galdano.reader.exception.ResourceNotFoundException;
import com.galdano.reader.mapper.ReaderMapper;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.support.FormattingConversionService;

/**
 * The public calls that no controller makes, through the beans of the running context.
 */
class ReaderAndRoleServicesTest extends MongoBackedTest {

    @Autowired
    private IReaderService readerService;

    @Autowired
    private IRoleService roleService;

    @Autowired
    private FormattingConversionService mvcConversionService;

    @Test
    void readersAreMappedStoredFoundUpdatedPagedAndDeleted() {
        ReaderDto dto = new ReaderDto();
        // getReaderById and deleteReader look the reader up by this ID value, not by the stored
        // _id.
        dto.setID("reader-1");
        dto.setPlacementName("gate");
        dto.setReaderIp("127.0.0.1");
        // Mapping copies the DTO's fields onto a new record, checked here on placementName.
        ReaderCollection reader = ReaderMapper.mapToReaderCollection(dto);
        assertEquals("gate", reader.getPlacementName());

        String id = readerService.addReader(reader).get_id();
        assertEquals(id, readerService.getReaderById("reader-1").get_id());

        // Only _id and placementName are set, so the update must keep the stored readerIp and
        // stamp updatedAt.
        ReaderCollection change = new ReaderCollection();
        change.set_id(id);
        change.setPlacementName("dock");
        ReaderCollection updated = readerService.updateReader(change);
        assertEquals("dock", updated.getPlacementName());
        assertEquals("127.0.0.1", updated.getReaderIp());
        assertNotNull(updated.getUpdatedAt());

        CustomPageRequest page = new CustomPageRequest();
        page.setPage(1);
        page.setLimit(10);
        // The search key id is matched against the stored _id, giving one hit.
        page.setSearch(Map.of("id", id));
        assertEquals(1, readerService.getAllReaders(page).getTotalElements());

        ReaderDto copy = ReaderMapper.mapToDto(updated);
        assertEquals("reader-1", copy.getID());
        assertEquals("dock", copy.getPlacementName());
        copy.setPort("8081");
        // Copies the DTO back onto the existing record in place, so reader picks up the new port.
        ReaderMapper.updateReaderCollection(copy, reader);
        assertEquals("8081", reader.getPort());

        readerService.deleteReader("reader-1");
        // After deletion, both the lookup and the paged search with no hits throw
        // ResourceNotFoundException.
        assertThrows(ResourceNotFoundException.class, () -> readerService.getReaderById("reader-1"));
        assertThrows(ResourceNotFoundException.class, () -> readerService.getAllReaders(page));
    }

    @Test
    void roleIsSavedWithTimestamps() {
        // An empty RoleDto still yields a record with an _id and both timestamps set.
        RoleCollection role = roleService.createRole(new RoleDto());
        assertNotNull(role.get_id());
        assertNotNull(role.getCreatedAt());
        assertNotNull(role.getUpdatedAt());
    }

    @Test
    void webConfigConvertsAStringToABlankObjectThatKeepsIt() {
        // The MVC conversion service turns a plain string into a BlankObject that holds that same
        // string.
        assertEquals("blank", mvcConversionService.convert("blank", ConfigCollection.BlankObject.class).getValue());
    }
}
