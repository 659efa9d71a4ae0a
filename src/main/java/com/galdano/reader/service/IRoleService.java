/*
 * Builds a role entity from a RoleDto and returns the resulting RoleCollection.
 */
package com.galdano.reader.service;

import com.galdano.entity.RoleCollection;
import com.galdano.reader.dto.RoleDto;

public interface IRoleService {

    RoleCollection createRole(RoleDto roleDto);

}
