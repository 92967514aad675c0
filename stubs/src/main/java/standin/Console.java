// The console: runs the loader, then one player action a line from standard input.
package standin;

import com.mojang.blaze3d.vertex.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class Console {
    public static ModLoader loader;
    public static MinecraftServer server;
    public static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        loader = new ModLoader(!List.of(args).contains("--server"));
        server = loader.server;
        player = server.getPlayers().get(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                act(line.trim(), line.trim().split("\\s+"));
            } catch (CommandSyntaxException | RuntimeException e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
    }

    private static void act(String line, String[] a) throws CommandSyntaxException {
        ServerLevel level = player.serverLevel();
        Inventory inventory = player.getInventory();
        SpawnEggItem egg = (SpawnEggItem) Registries.ITEM.get(ResourceLocation.parse("cavebuddy:canary_spawn_egg"));
        switch (a[0]) {
            case "console" -> server.getCommandDispatcher().execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(null, 4));
            case "op", "deop" -> player.permissionLevel = a[0].equals("op") ? 2 : 0;
            case "gamemode" -> player.gameMode = a[1];
            case "egg" -> egg.getDefaultType().spawn(level, a.length > 1 ? pos(a, 1) : player.blockPosition());
            case "summon" -> Registries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace(a[1])).spawn(level, pos(a, 2));
            case "tame" -> {
                hold(Items.WHEAT_SEEDS);
                nearest(p -> !p.isTame()).mobInteract(player, InteractionHand.MAIN_HAND);
            }
            case "hold" -> {
                hold(item(a[1]));
                if (a.length > 2) inventory.getSelected().setDamageValue(Integer.parseInt(a[2]));
            }
            case "fill" -> {
                Item item = item(a[1]);
                while (inventory.add(new ItemStack(item))) { }
            }
            case "use" -> NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            case "click" -> Objects.requireNonNull(player.containerMenu, "no screen is open").clicked(Integer.parseInt(a[1]), 0, ClickType.PICKUP, player);
            case "toss" -> player.drop(true);
            case "hurt" -> player.hurt(new DamageSource(a.length > 2 ? a[2] : "generic"), Float.parseFloat(a[1]));
            case "canary" -> {
                Parrot canary = nearest(p -> true);
                if (a[1].equals("hurt")) canary.hurt(new DamageSource(a.length > 3 ? a[3] : "generic"), Float.parseFloat(a[2]));
                if (a[1].equals("kill")) canary.kill();
                if (a[1].equals("tp")) canary.teleportTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            }
            case "respawn" -> player.respawn();
            case "tp" -> player.teleportTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "dim" -> player.teleportTo(server.getLevel(a[1].equals("nether") ? Level.NETHER : Level.OVERWORLD), player.getX(), player.getY(), player.getZ(), Set.of(), 0, 0);
            case "block" -> level.setBlock(pos(a, 1), a[4]);
            case "air" -> player.setAirSupply(Integer.parseInt(a[1]));
            case "crouch" -> player.setShiftKeyDown(a[1].equals("on"));
            case "perch" -> nearest(p -> p.isOwnedBy(player) && !p.isOrderedToSit()).setEntityOnShoulder(player);
            case "tick" -> IntStream.range(0, Integer.parseInt(a[1])).forEach(i -> server.tick());
            case "spawn-attempt" -> {
                var type = egg.getDefaultType();
                Random random = new Random();
                long spawned = IntStream.range(0, Integer.parseInt(a[1])).filter(i -> SpawnPlacements.checkSpawnRules(type, level, "natural",
                        player.blockPosition(), random) && type.spawn(level, player.blockPosition()) != null).count();
                MinecraftServer.print("[spawn] " + spawned + " of " + a[1] + " attempts spawned " + type);
            }
            case "render" -> render(level);
            case "look" -> look();
            case "reload" -> server = MinecraftServer.start(server.save(), player);
            default -> {
                if (!a[0].startsWith("/")) throw new IllegalArgumentException("unknown action " + a[0]);
                server.getCommandDispatcher().execute(line.substring(1), new CommandSourceStack(player, player.permissionLevel));
            }
        }
    }

    /** Selects the slot holding the item, else puts one in the selected slot, or the first empty one when that is taken. */
    private static void hold(Item item) {
        Inventory inventory = player.getInventory();
        int held = IntStream.range(0, Inventory.INVENTORY_SIZE).filter(i -> inventory.getItem(i).is(item)).findFirst().orElse(-1);
        int free = IntStream.range(0, Inventory.INVENTORY_SIZE).filter(i -> inventory.getItem(i).isEmpty()).findFirst().orElse(inventory.selected);
        inventory.selected = held >= 0 ? held : inventory.getSelected().isEmpty() ? inventory.selected : free;
        if (held < 0) inventory.setItem(inventory.selected, new ItemStack(item));
    }

    private static Item item(String id) {
        return Objects.requireNonNull(Registries.ITEM.get(ResourceLocation.parse(id)), "unknown item");
    }

    private static BlockPos pos(String[] a, int from) {
        return BlockPos.containing(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    private static Parrot nearest(java.util.function.Predicate<Parrot> filter) {
        return player.serverLevel().getEntitiesOfClass(Parrot.class, player.getBoundingBox().inflate(1e5), filter).stream()
                .min(Comparator.comparingDouble(player::distanceToSqr)).orElseThrow(() -> new IllegalStateException("no such canary"));
    }

    /** Draws each entity that has a renderer, then the player with its layers, and prints what each drew. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render(ServerLevel level) {
        if (loader.skins.isEmpty()) throw new IllegalStateException("a dedicated server draws nothing");
        List<Entity> drawn = new ArrayList<>(level.entities());
        drawn.add(new AbstractClientPlayer(player));
        for (Entity entity : drawn) {
            LivingEntityRenderer renderer = entity instanceof Player ? loader.skins.get(PlayerSkin.Model.WIDE) : loader.renderers.get(entity.getType());
            if (renderer == null || entity instanceof ServerPlayer) continue;
            Map<Object, VertexConsumer> buffers = new LinkedHashMap<>();
            renderer.render((LivingEntity) entity, 0, 0, new PoseStack(), type -> buffers.computeIfAbsent(type.texture(), t -> new VertexConsumer()), 0xF000F0);
            buffers.forEach((texture, b) -> MinecraftServer.print("[render] " + entity + ": " + texture + " " + b.cubes + " cubes, "
                    + b.vertices + " vertices at " + String.join(" ", b.drawnAt)));
        }
    }

    private static void look() {
        MinecraftServer.print(String.format("[look] health %.1f absorption %.1f air %d %s in %s at (%.1f, %.1f, %.1f) effects %s shoulders %s %s",
                player.getHealth(), player.getAbsorptionAmount(), player.getAirSupply(), player.gameMode, player.serverLevel().dimension(),
                player.getX(), player.getY(), player.getZ(), player.getActiveEffects(), player.getShoulderEntityLeft(), player.getShoulderEntityRight()));
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (!player.getInventory().getItem(i).isEmpty()) MinecraftServer.print("[look] slot " + i + ": " + player.getInventory().getItem(i));
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.entities()) {
                if (!(e instanceof Player)) MinecraftServer.print("[entity] " + level.dimension() + " " + e + (e instanceof LivingEntity l ? " health " + l.getHealth() : "") + " " + e.saveWithId());
            }
        }
    }
}
