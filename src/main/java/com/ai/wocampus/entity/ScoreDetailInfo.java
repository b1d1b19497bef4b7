package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * One product of a points product list (ResScoreListInfo); nothing reads its fields.
 */
public class ScoreDetailInfo implements Serializable {

}
