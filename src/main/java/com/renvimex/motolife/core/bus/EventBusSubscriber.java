package com.renvimex.motolife.core.bus;

/**
 * Marker interface for EventBus subscribers
 */
public interface EventBusSubscriber {}
