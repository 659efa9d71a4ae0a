/*
 * Service contract for reader records. Update takes the whole entity with no separate id, and
 * paging uses the reader-side CustomPageRequest.
 */
package com.galdano.reader.service;

import com.galdano.entity.ReaderCollection;
import com.galdano.reader.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IReaderService {
    ReaderCollection addReader(ReaderCollection reader);
    ReaderCollection updateReader(ReaderCollection reader);
    void deleteReader(String id);
    Page<ReaderCollection> getAllReaders(CustomPageRequest pageRequest);
    ReaderCollection getReaderById(String id);
}
