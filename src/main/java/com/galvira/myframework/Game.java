package com.galvira.myframework;

import androidx.work.impl.WorkerWrapper$Builder;

import io.grpc.InternalConfigSelector$Result;

/**
 * Gives a game's code access to its graphics and input objects.
 */
public interface Game
{
    WorkerWrapper$Builder getGraphics();

    InternalConfigSelector$Result getInput();
}
