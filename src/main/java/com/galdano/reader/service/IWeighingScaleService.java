/*
 * Service contract for weighing scale records. Add and update take the whole entity, delete goes
 * by id, and listing is paged through the reader-side CustomPageRequest; there is no lookup by id.
 */
package com.galdano.reader.service;

import com.galdano.entity.WeighingScaleCollection;
import com.galdano.reader.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IWeighingScaleService {


    WeighingScaleCollection addWeighingScale(WeighingScaleCollection weighingScaleCollection);
    WeighingScaleCollection updateWeighingScale(WeighingScaleCollection weighingScaleCollection);
    void deleteWeighingScale(String id);
    Page<WeighingScaleCollection> getAllWeighingScales(CustomPageRequest pageRequest);


}
