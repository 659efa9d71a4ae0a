/*
 * Static helpers that copy properties between ReaderDto and the ReaderCollection entity, matched
 * by name, through one shared ModelMapper.
 */
package com.galdano.reader.mapper;

import com.galdano.entity.ReaderCollection;
import com.galdano.reader.dto.ReaderDto;

import org.modelmapper.ModelMapper;

public class ReaderMapper {

    private static final ModelMapper modelMapper = new ModelMapper();

    public static ReaderCollection mapToReaderCollection(ReaderDto readerDto) {
        return modelMapper.map(readerDto, ReaderCollection.class);
    }
    public static ReaderDto mapToDto(ReaderCollection readerCollection) {
        return modelMapper.map(readerCollection, ReaderDto.class);
    }
    /**
     * Writes the DTO's values onto the given entity instance instead of creating a new one, so the
     * caller keeps the same object.
     */
    public static void updateReaderCollection(ReaderDto readerDto, ReaderCollection readerCollection) {
        modelMapper.map(readerDto, readerCollection);
    }
}
