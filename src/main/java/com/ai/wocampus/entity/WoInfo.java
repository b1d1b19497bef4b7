package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * One entry of the Wo self-service screen (WoInfoActivity); the screen reads none of its fields.
 */
public class WoInfo implements Serializable {

}
