/*
 * Runs the playground described by a PlaygroundDto and returns nothing.
 */
package com.galdano.reader.service;

import com.galdano.reader.dto.PlaygroundDto;

public interface IBusinessService {

    public void runPlayground(PlaygroundDto playground);

}
