package com.galdano.reader.service;

import com.galdano.entity.MqttConfigCollection;
import com.galdano.reader.dto.CustomPageRequest;

import org.springframework.data.domain.Page;

public interface IMqttConfigService {

    MqttConfigCollection addMqttConfig(MqttConfigCollection mqttConfig);
    /**
     * Takes only the entity. No separate id is passed, unlike the device-manager services.
     */
    MqttConfigCollection updateMqttConfig(MqttConfigCollection mqttConfig);
    void deleteMqttConfig(String id);
    /**
     * Takes com.galdano.reader.dto.CustomPageRequest, which is a different type from the one the
     * device-manager services use.
     */
    Page<MqttConfigCollection> getAllMqttConfigs(CustomPageRequest pageRequest);
    MqttConfigCollection getMqttConfigById(String id);
}
